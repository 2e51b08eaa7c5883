/*
 * Serializable data holder for one hot search entry with three String fields: a word, an is_g
 * value and a URL. Each field has a plain getter and setter, and a field that was never set reads
 * back as null.
 */
package com.garrovia.sdk.DataCenter.Search.Model;

import java.io.Serializable;

/**
 * HotWordsModel
 * 热搜
 */
public class HotWordsModel implements Serializable {
    private String hotword;
    private String is_g;
    private String url;

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }

    public String getHotword() {
        return hotword;
    }

    public void setIs_g(String is_g) {
        this.is_g = is_g;
    }

    public String getIs_g() {
        return is_g;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Response model that adds a list of hot-word strings; the list is null, not empty, when the JSON
 * omits it.
 */
package com.garrovia.sdk.DataCenter.Search.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.List;

/**
 * 搜索热词
 */
public class GetSearchHotWordsResponse extends MKBaseResponse {

    private List<String> hotWords;

    public List<String> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }
}

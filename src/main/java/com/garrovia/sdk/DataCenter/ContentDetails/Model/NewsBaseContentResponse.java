/*
 * Response model that adds one content string to the shared base fields; nothing here decodes it.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 新闻正文（Base64）
 */
public class NewsBaseContentResponse extends MKBaseResponse {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

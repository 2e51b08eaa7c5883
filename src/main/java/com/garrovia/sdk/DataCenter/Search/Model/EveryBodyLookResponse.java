/*
 * Response model for the everybody-is-watching feed that adds a list of NewsListObject items to
 * the MKBaseResponse fields; SearchDataCenter.getEveryBodyLook produces it.
 */
package com.garrovia.sdk.DataCenter.Search.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.List;

/**
 * EveryBodyLookResponse
 * 大家都在看
 */
public class EveryBodyLookResponse extends MKBaseResponse {
    private List<NewsListObject> newsList;

    public List<NewsListObject> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListObject> newsList) {
        this.newsList = newsList;
    }
}

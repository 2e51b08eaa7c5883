/*
 * Holds home page news as a list of lists of NewsObject, plus a PagesModel for paging, on top of
 * MKBaseResponse.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

import java.util.List;

/**
 * 获取首页列表的model
 */
public class IndexPageResponse extends MKBaseResponse {

    /**
     * Outer list of inner lists; nothing here flattens them or checks inner lists for null or
     * empty.
     */
    private List<List<NewsObject>> newsList;
    private PagesModel pages;

    public List<List<NewsObject>> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<List<NewsObject>> newsList) {
        this.newsList = newsList;
    }

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }
}

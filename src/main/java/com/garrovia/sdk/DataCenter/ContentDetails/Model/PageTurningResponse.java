/*
 * Response for one page of picture-and-text items. It holds the MKBaseResponse fields plus a
 * NewsFlip array for this page and a PagesModel describing where the page sits among all pages.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 图文列表
 */
public class PageTurningResponse extends MKBaseResponse {
    private PagesModel pages;
    private NewsFlip[] newsList;

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }

    public NewsFlip[] getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsFlip[] newsList) {
        this.newsList = newsList;
    }
}

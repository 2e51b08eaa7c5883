/*
 * Holds a flat list of NewsObject rows and a PagesModel on top of MKBaseResponse, unlike
 * IndexPageResponse, which nests its rows in a list of lists.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

import java.util.List;

/**
 * The type No pic news result.
 */
public class NoPicNewsResponse extends MKBaseResponse {

    private List<NewsObject> newsList;
    private PagesModel pages;

    public List<NewsObject> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsObject> newsList) {
        this.newsList = newsList;
    }

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }
}

/*
 * Response model for one page of news search results: a list of SearchNewsObject hits plus a
 * PagesModel with the paging values, both on top of MKBaseResponse. SearchDataCenter.searchNews
 * fills it.
 */
package com.garrovia.sdk.DataCenter.Search.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

import java.util.ArrayList;

/**
 * SearchNewsResponse
 * 搜索新闻
 */
public class SearchNewsResponse extends MKBaseResponse {
    /**
     * This list stays null until setSearchNews is called.
     */
    private ArrayList<SearchNewsObject> searchNews;

    private PagesModel pages;//翻页的总页数和当前页数等参数

    public ArrayList<SearchNewsObject> getSearchNews() {
        return searchNews;
    }

    public void setSearchNews(ArrayList<SearchNewsObject> searchNews) {
        this.searchNews = searchNews;
    }

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }
}

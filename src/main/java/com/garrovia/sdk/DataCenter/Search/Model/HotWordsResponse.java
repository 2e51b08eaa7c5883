/*
 * Response model that holds the hot search words as an ArrayList of HotWordsModel entries,
 * alongside the MKBaseResponse fields.
 */
package com.garrovia.sdk.DataCenter.Search.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.ArrayList;

/**
 * HotWordsResponse
 * 搜索关键词
 */
public class HotWordsResponse extends MKBaseResponse {

    /**
     * The list stays null until setHotWords is called.
     */
    private ArrayList<HotWordsModel> hotWords;

    public ArrayList<HotWordsModel> getHotWords() {
        return hotWords;
    }

    public void setHotWords(ArrayList<HotWordsModel> hotWords) {
        this.hotWords = hotWords;
    }
}

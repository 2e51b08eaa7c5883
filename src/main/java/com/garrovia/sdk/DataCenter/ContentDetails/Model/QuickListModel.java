/*
 * Pairs a time label with an array of news items; the setter and getter pass the array by
 * reference, without copying it.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

/**
 * 快讯（按时间分组）
 */
public class QuickListModel implements Serializable {

    private String timeStr;
    private NewsListModel[] newsList;

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public NewsListModel[] getNewsList() {
        return newsList;
    }

    public void setNewsList(NewsListModel[] newsList) {
        this.newsList = newsList;
    }
}

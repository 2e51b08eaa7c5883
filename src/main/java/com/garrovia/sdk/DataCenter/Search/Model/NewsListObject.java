/*
 * Serializable data holder for one news item in the everybody-is-watching list, filled through
 * setters and read through getters with no checks or conversion. Each item carries two links, an
 * out URL and a detail URL, plus a picture, title, uuid, owning topic uuid, source, time and the
 * eeoTag value. Every field is a String, so the time is kept as text and callers must parse it
 * themselves.
 */
package com.garrovia.sdk.DataCenter.Search.Model;

import java.io.Serializable;

/**
 * NewsListObject
 * 新闻
 */
public class NewsListObject implements Serializable {
    /**
     * A field that was never set stays null, and every getter returns the field as stored, so
     * callers must handle null for any of these values.
     */
    private String outUrl;
    private String belongTopicUuid;
    private String newsPic;
    private String newsTitle;
    private String newsUuid;
    private String newsDetailUrl;
    private String newSource;
    private String newTime;
    private String eeoTag;

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getBelongTopicUuid() {
        return belongTopicUuid;
    }

    public void setBelongTopicUuid(String belongTopicUuid) {
        this.belongTopicUuid = belongTopicUuid;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsUuid() {
        return newsUuid;
    }

    public void setNewsUuid(String newsUuid) {
        this.newsUuid = newsUuid;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public String getNewSource() {
        return newSource;
    }

    public void setNewSource(String newSource) {
        this.newSource = newSource;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public String getEeoTag() {
        return eeoTag;
    }

    public void setEeoTag(String eeoTag) {
        this.eeoTag = eeoTag;
    }
}

/*
 * Serializable record for one collected news item, made of ten text fields with matching getters
 * and setters; MineCollectionResponse holds an array of these for one page of results. Every field
 * starts null and each setter stores its argument as given, with no trimming, parsing or checks,
 * so blanks and nulls pass straight through.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import java.io.Serializable;

public class CollectedNews implements Serializable {
    /**
     * Identifier of the topic the item belongs to; like the other fields it is plain text and null
     * until set.
     */
    private String belongTopicUuid;
    /**
     * 资讯缩略图
     */
    private String newsPic;
    /**
     * 资讯唯一标识
     */
    private String newsUuid;
    /**
     * 资讯详情URL
     */
    private String newsDetailUrl;
    /**
     * 资讯标题
     */
    private String newsTitle;
    /**
     * 资讯时间
     */
    private String newTime;
    /**
     * 点赞次数
     */
    private String favorCount;
    /**
     * 评论次数
     */
    private String commentCount;
    /**
     * 资讯来源
     */
    private String newSource;
    /**
     * e&o新闻标签
     */
    private String eeoTag;


    public String getBelongTopicUuid() {
        return belongTopicUuid;
    }

    public void setBelongTopicUuid(String belongTopicUuid) {
        this.belongTopicUuid = belongTopicUuid;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsUuid(String newsUuid) {
        this.newsUuid = newsUuid;
    }

    public String getNewsUuid() {
        return newsUuid;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    /**
     * The time is text too, so its format is whatever the caller sets.
     */
    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public String getNewTime() {
        return newTime;
    }

    /**
     * Counts are kept as strings, so a value such as "12" is stored and returned unchanged, and
     * any number work must parse it first.
     */
    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getNewSource() {
        return newSource;
    }

    public void setNewSource(String newSource) {
        this.newSource = newSource;
    }

    public String getEeoTag() {
        return eeoTag;
    }

    public void setEeoTag(String eeoTag) {
        this.eeoTag = eeoTag;
    }
}

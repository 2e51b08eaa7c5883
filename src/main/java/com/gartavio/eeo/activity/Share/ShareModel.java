/*
 * Carries what a share action needs: title, description, link URL and image URL, plus the uuid of
 * the news item being shared. Every field is a plain string that starts as null.
 */
package com.gartavio.eeo.activity.Share;

/**
 * 分享内容
 */
public class ShareModel {

    private String title;
    private String desc;
    private String url;
    private String imageUrl;
    private String newsUuid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNewsUuid() {
        return newsUuid;
    }

    public void setNewsUuid(String newsUuid) {
        this.newsUuid = newsUuid;
    }
}

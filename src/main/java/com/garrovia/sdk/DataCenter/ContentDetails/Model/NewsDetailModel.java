/*
 * Serializable detail record for one news item, holding a title, content, logo, a detail URL, two
 * flags and two counts. Each value is stored and returned unchanged as a String, with no parsing
 * or checks. It is the payload that ContentResponse carries.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

public class NewsDetailModel implements Serializable {
    private String newsTitle;
    private String content;
    private String logo;
    /**
     * The collected and favored flags are Strings, not booleans, so callers must compare text
     * themselves. Nothing sets a default, so an unset flag reads as null.
     */
    private String isCollected;
    private String isFavored;
    /**
     * The counts are also text. Turning them into numbers, and handling null or non-numeric
     * values, is left to the caller.
     */
    private String favorCount;
    private String commentCount;
    private String newsDetailUrl;

    public void setNewsDetailUrl(String newsDetailUrl){
        this.newsDetailUrl=newsDetailUrl;
    }

    public String getNewsDetailUrl(){
        return newsDetailUrl;
    }

    public void setCommentCount(String commentCount){
        this.commentCount=commentCount;
    }

    public String getCommentCount(){
        return commentCount;
    }

    public void setFavorCount(String favorCount){
        this.favorCount=favorCount;
    }

    public String getFavorCount(){
        return favorCount;
    }

    public void setIsFavored(String isFavored){
        this.isFavored=isFavored;
    }

    public String getIsFavored(){
        return isFavored;
    }

    public void setIsCollected(String isCollected){
        this.isCollected=isCollected;
    }

    public String getIsCollected(){
        return isCollected;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}

/*
 * One entry of the newsList array in PageTurningResponse. It holds identifiers, title, picture,
 * time, author, a description, the owning topic's uuid and name, a logo URL and a news URL. It
 * also has the same favor and comment counts and favored and collected flags as NewsDetailModel.
 * Every field is a String kept exactly as set, with no validation. The class is Serializable
 * without a declared serialVersionUID, so Java computes one from its fields and methods.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

public class NewsFlip implements Serializable {
    private String newsUuid;
    /**
     * The title is spelled newstitle with a lowercase t, unlike newsTitle in NewsDetailModel and
     * NewsListModel. The accessors follow the same spelling, so code moved between these classes
     * must call getNewstitle here.
     */
    private String newstitle;
    private String newsPic;
    private String newsTime;
    private String favorCount;
    private String commentCount;
    private String isFavored;
    private String isCollected;
    private String newsUrl;
    private String author;
    private String generalDescr;
    /**
     * The uuid and name of the owning topic are kept as two separate values and are never checked
     * against each other.
     */
    private String belongTopicUuid;
    private String belongTopicName;
    private String logoUrl;
    public void setLogoUrl(String logoUrl){
        this.logoUrl=logoUrl;
    }

    public String getLogoUrl(){
        return logoUrl;
    }


    public String getGeneralDescr() {
        return generalDescr;
    }

    public void setGeneralDescr(String generalDescr) {
        this.generalDescr = generalDescr;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBelongTopicUuid(String belongTopicUuid) {
        this.belongTopicUuid = belongTopicUuid;
    }

    public String getBelongTopicUuid() {
        return belongTopicUuid;
    }

    public void setBelongTopicName(String belongTopicName) {
        this.belongTopicName = belongTopicName;
    }

    public String getBelongTopicName() {
        return belongTopicName;
    }
    public void setNewsUuid(String newsUuid){
        this.newsUuid=newsUuid;
    }

    public String getNewsUuid(){
        return newsUuid;
    }

    public void setNewsTime(String newsTime){
        this.newsTime=newsTime;
    }

    public String getNewsTime(){
        return newsTime;
    }

    public void setNewsPic(String newsPic){
        this.newsPic=newsPic;
    }

    public String getNewsPic(){
        return newsPic;
    }

    public void setNewstitle(String newstitle){
        this.newstitle=newstitle;
    }

    public String getNewstitle(){
        return newstitle;
    }

    public void setFavorCount(String favorCount){
        this.favorCount=favorCount;
    }

    public String getFavorCount(){
        return favorCount;
    }

    public void setCommentCount(String commentCount){
        this.commentCount=commentCount;
    }

    public String getCommentCount(){
        return commentCount;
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

    public void setNewsUrl(String newsUrl){
        this.newsUrl=newsUrl;
    }

    public String getNewsUrl(){
        return newsUrl;
    }
}

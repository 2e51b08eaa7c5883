/*
 * Describes one feed row that can hold two news items side by side: a left item (newsUuid,
 * newsPic, newstitle and related fields) and a right item whose fields mirror it with a right
 * prefix. Channel and topic fields tell where the row belongs, and three booleans steer how it is
 * shown. Every accessor only stores or returns its own field, so no field depends on another;
 * toString writes them all out in one line.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import java.io.Serializable;

public class NewsObject implements Serializable {
    //左侧对象的属性。频道和专题的UUID和名字
    private String belongChannelUuid;
    private String belongChannelName;
    private String belongTopicUuid;
    private String belongTopicName;

    //左侧的属性。左侧的uuid+新闻图片类型+主题图片+主题标题+新闻详情URL
    private String newsUuid;
    /**
     * newsPicType and rightPicType are plain strings, not enums, so any value passes through
     * unchecked.
     */
    private String newsPic;
    private String newsPicType;
    private String newstitle;
    private String newsDetailUrl;

    //右侧的属性。右侧的uuid+新闻图片类型+主题图片+主题标题+新闻详情URL
    private String rightUuid;
    private String rightPic;
    private String rightPicType;
    /**
     * righttitle and newstitle use a lowercase t unlike the other fields, and their accessors
     * follow that spelling (getRighttitle, getNewstitle).
     */
    private String righttitle;
    private String rightDetailUrl;

    //是否显示单独一行新闻
    private boolean showSingleNews;
    //是否显示刷新后的顶端左侧的大图
    private boolean showTopPic;

    /**
     * Left-item extras, each matched by a right-prefixed field: newSource/rightSource,
     * newTime/rightTime, eeoTag/rightTag, parameter/rightParameter, outUrl/rightOutUrl.
     */
    private String newSource;
    private String rightSource;
    /**
     * Times are kept as raw strings; nothing here parses or formats them, so their format is
     * whatever the setter was given.
     */
    private String rightTime;
    private String newTime;
    /**
     * The field is named isFirstPosition but its accessors are getFirstPosition and
     * setFirstPosition; like the other booleans it is false until set.
     */
    private boolean isFirstPosition;
    private String eeoTag;
    private String rightTag;
    private String parameter;
    private String rightParameter;
    /**
     * outUrl and rightOutUrl are held separately from newsDetailUrl and rightDetailUrl; both pairs
     * are plain strings with no URL checks.
     */
    private String outUrl;
    private String rightOutUrl;

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public String getRightOutUrl() {
        return rightOutUrl;
    }

    public void setRightOutUrl(String rightOutUrl) {
        this.rightOutUrl = rightOutUrl;
    }

    public String getBelongChannelUuid() {
        return belongChannelUuid;
    }

    public void setBelongChannelUuid(String belongChannelUuid) {
        this.belongChannelUuid = belongChannelUuid;
    }

    public String getBelongChannelName() {
        return belongChannelName;
    }

    public void setBelongChannelName(String belongChannelName) {
        this.belongChannelName = belongChannelName;
    }

    public String getBelongTopicUuid() {
        return belongTopicUuid;
    }

    public void setBelongTopicUuid(String belongTopicUuid) {
        this.belongTopicUuid = belongTopicUuid;
    }

    public String getBelongTopicName() {
        return belongTopicName;
    }

    public void setBelongTopicName(String belongTopicName) {
        this.belongTopicName = belongTopicName;
    }

    public String getNewsUuid() {
        return newsUuid;
    }

    public void setNewsUuid(String newsUuid) {
        this.newsUuid = newsUuid;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsPicType() {
        return newsPicType;
    }

    public void setNewsPicType(String newsPicType) {
        this.newsPicType = newsPicType;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewsDetailUrl() {
        return newsDetailUrl;
    }

    public void setNewsDetailUrl(String newsDetailUrl) {
        this.newsDetailUrl = newsDetailUrl;
    }

    public String getRightUuid() {
        return rightUuid;
    }

    public void setRightUuid(String rightUuid) {
        this.rightUuid = rightUuid;
    }

    public String getRightPic() {
        return rightPic;
    }

    public void setRightPic(String rightPic) {
        this.rightPic = rightPic;
    }

    public String getRightPicType() {
        return rightPicType;
    }

    public void setRightPicType(String rightPicType) {
        this.rightPicType = rightPicType;
    }

    public String getRighttitle() {
        return righttitle;
    }

    public void setRighttitle(String righttitle) {
        this.righttitle = righttitle;
    }

    public String getRightDetailUrl() {
        return rightDetailUrl;
    }

    public void setRightDetailUrl(String rightDetailUrl) {
        this.rightDetailUrl = rightDetailUrl;
    }

    /**
     * Uses a get prefix rather than is for a boolean, as do getShowTopPic and getFirstPosition;
     * renaming it changes the property name seen by any code that finds accessors by name.
     */
    public boolean getShowSingleNews() {
        return showSingleNews;
    }

    public void setShowSingleNews(boolean showSingleNews) {
        this.showSingleNews = showSingleNews;
    }

    public boolean getShowTopPic() {
        return showTopPic;
    }

    public void setShowTopPic(boolean showTopPic) {
        this.showTopPic = showTopPic;
    }

    public String getNewSource() {
        return newSource;
    }

    public void setNewSource(String newSource) {
        this.newSource = newSource;
    }

    public String getRightSource() {
        return rightSource;
    }

    public void setRightSource(String rightSource) {
        this.rightSource = rightSource;
    }

    public String getRightTime() {
        return rightTime;
    }

    public void setRightTime(String rightTime) {
        this.rightTime = rightTime;
    }

    public String getNewTime() {
        return newTime;
    }

    public void setNewTime(String newTime) {
        this.newTime = newTime;
    }

    public boolean getFirstPosition() {
        return isFirstPosition;
    }

    public void setFirstPosition(boolean firstPosition) {
        isFirstPosition = firstPosition;
    }

    public String getEeoTag() {
        return eeoTag;
    }

    public void setEeoTag(String eeoTag) {
        this.eeoTag = eeoTag;
    }

    public String getRightTag() {
        return rightTag;
    }

    public void setRightTag(String rightTag) {
        this.rightTag = rightTag;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getRightParameter() {
        return rightParameter;
    }

    public void setRightParameter(String rightParameter) {
        this.rightParameter = rightParameter;
    }

    /**
     * Builds a brace-wrapped, single-quoted key:value text: channel and topic fields first, then
     * the left item, then the right item, then outUrl and rightOutUrl, then the three booleans
     * unquoted. Values are inserted as-is, so a null string prints as 'null' inside quotes and
     * quotes within values are not escaped. Example: with only newsUuid set to a1, the text begins
     * {belongChannelUuid:'null', reaches newsUuid:'a1', and ends showSingleNews:false,
     * showTopPic:false, isFirstPosition:false}.
     */
    @Override
    public String toString() {
        // Fields are listed by hand, so a newly added field will not show up here unless it is
        // added to this chain too.
        return "{" +
                "belongChannelUuid:'" + belongChannelUuid + '\'' +
                ", belongChannelName:'" + belongChannelName + '\'' +
                ", belongTopicUuid:'" + belongTopicUuid + '\'' +
                ", belongTopicName:'" + belongTopicName + '\'' +
                ", newsUuid:'" + newsUuid + '\'' +
                ", newsPic:'" + newsPic + '\'' +
                ", newsPicType:'" + newsPicType + '\'' +
                ", newstitle:'" + newstitle + '\'' +
                ", newsDetailUrl:'" + newsDetailUrl + '\'' +
                ", newSource:'" + newSource + '\'' +
                ", newTime:'" + newTime + '\'' +
                ", eeoTag:'" + eeoTag + '\'' +
                ", parameter:'" + parameter + '\'' +
                ", rightUuid:'" + rightUuid + '\'' +
                ", rightPic:'" + rightPic + '\'' +
                ", rightPicType:'" + rightPicType + '\'' +
                ", righttitle:'" + righttitle + '\'' +
                ", rightDetailUrl:'" + rightDetailUrl + '\'' +
                ", rightSource:'" + rightSource + '\'' +
                ", rightTime:'" + rightTime + '\'' +
                ", rightTag:'" + rightTag + '\'' +
                ", rightParameter:'" + rightParameter + '\'' +
                ", outUrl:'" + outUrl + '\'' +
                ", rightOutUrl:'" + rightOutUrl + '\'' +
                ", showSingleNews:" + showSingleNews +
                ", showTopPic:" + showTopPic +
                ", isFirstPosition:" + isFirstPosition +
                '}';
    }
}

/*
 * Describes one topic entry with uuid, name, logo and channel name, plus a rightUuid, rightName
 * and rightLogo set, an isShowTop flag and a topicSelecte string. TopicInfoObject holds lists of
 * these. Every accessor only reads or writes its own field, and isShowTop alone has two accessor
 * pairs.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import java.io.Serializable;

public class TopicsObject implements Serializable {

    //id . name . logo . 此专题所属的频道的名字，例如"推荐"
    private String topicUuid;
    private String topicName;
    private String topicLogo;
    private String belongChannelName;
    /**
     * Right-prefixed counterparts of topicUuid, topicName and topicLogo; nothing here links or
     * checks the two sets against each other.
     */
    private String rightUuid;
    private String rightName;
    private String rightLogo;

    private boolean isShowTop;
    /**
     * A String, as in SelectedTopicsObject, with no parsing or validation here.
     */
    private String topicSelecte;

    public String getTopicLogo() {
        return topicLogo;
    }

    public void setTopicLogo(String topicLogo) {
        this.topicLogo = topicLogo;
    }

    public String getTopicUuid() {
        return topicUuid;
    }

    public void setTopicUuid(String topicUuid) {
        this.topicUuid = topicUuid;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * getIsShowTop/setIsShowTop and isShowTop/setShowTop all read or write the one isShowTop
     * field, so a value set through either pair is seen through both.
     */
    public boolean getIsShowTop() {
        return isShowTop;
    }

    public void setIsShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }

    public String getBelongChannelName() {
        return belongChannelName;
    }

    public void setBelongChannelName(String belongChannelName) {
        this.belongChannelName = belongChannelName;
    }

    public String getRightLogo() {
        return rightLogo;
    }

    public void setRightLogo(String rightLogo) {
        this.rightLogo = rightLogo;
    }

    public String getRightUuid() {
        return rightUuid;
    }

    public void setRightUuid(String rightUuid) {
        this.rightUuid = rightUuid;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public String getTopicSelecte() {
        return topicSelecte;
    }

    public void setTopicSelecte(String topicSelecte) {
        this.topicSelecte = topicSelecte;
    }
}

/*
 * Describes one selected topic: its uuid, name and logo, the uuid and name of the channel it
 * belongs to, and a topicSelecte string. All members are plain stored values with paired getters
 * and setters, and SelectedTopicsResponse carries a list of these.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import java.io.Serializable;

public class SelectedTopicsObject implements Serializable {

    //所属的频道id . 所属的频道name . 专题名字 . 专题的logo
    private String belongChannelUuid;
    private String belongChannelName;
    private String topicName;
    private String topicLogo;
    private String topicUuid;
    /**
     * topicSelecte is stored as a String with no parsing or validation in this class; TopicsObject
     * carries a field of the same name and type.
     */
    private String topicSelecte;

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

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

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

    public String getTopicSelecte() {
        return topicSelecte;
    }

    public void setTopicSelecte(String topicSelecte) {
        this.topicSelecte = topicSelecte;
    }
}

/*
 * Groups a list of TopicsObject entries under one channel, identified by belongChannelUuid and
 * belongChannelName; AllTopicsResponse carries a list of these groups.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import java.io.Serializable;
import java.util.List;

public class TopicInfoObject implements Serializable {

    //专题所属的频道id . 专题所属的频道name .
    private String belongChannelUuid;
    private String belongChannelName;
    /**
     * Stored and returned by reference with no copy; null until setTopics is called.
     */
    private List<TopicsObject> topics;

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

    public List<TopicsObject> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsObject> topics) {
        this.topics = topics;
    }
}

/*
 * Serializable model for one topic, holding an id, a display name and a logo string, each behind a
 * plain getter and setter. Despite the plural-sounding name, it models a single entry, not a
 * collection.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import java.io.Serializable;

/**
 * 专题（频道）
 */
public class AllTopicsList implements Serializable {

    private String topicUuid;
    private String topicName;
    private String topicLogo;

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

    public String getTopicLogo() {
        return topicLogo;
    }

    public void setTopicLogo(String topicLogo) {
        this.topicLogo = topicLogo;
    }
}

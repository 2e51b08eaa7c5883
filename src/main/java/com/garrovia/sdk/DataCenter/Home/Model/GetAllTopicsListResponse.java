/*
 * Adds two values to MKBaseResponse: a list of AllTopicsList entries and a recommendIndex string.
 * Both setters keep the reference they are given, and both getters return null until set.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.List;

/**
 * 获取所有专题返回列表信息
 */
public class GetAllTopicsListResponse extends MKBaseResponse{
    private List<AllTopicsList> topics;

    public List<AllTopicsList> getTopics() {
        return topics;
    }

    public void setTopics(List<AllTopicsList> topics) {
        this.topics = topics;
    }
    private String recommendIndex;

    public String getRecommendIndex() {
        return recommendIndex;
    }

    public void setRecommendIndex(String recommendIndex) {
        this.recommendIndex = recommendIndex;
    }
}

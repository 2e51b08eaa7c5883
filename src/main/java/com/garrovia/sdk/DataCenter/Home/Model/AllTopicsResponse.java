/*
 * Carries one list of TopicInfoObject entries on top of what MKBaseResponse holds; each entry
 * groups topic objects under a single channel's uuid and name.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.List;

/**
 * 获取所有专题返回数据
 */
public class AllTopicsResponse extends MKBaseResponse{

    private List<TopicInfoObject> topicinfo;

    public List<TopicInfoObject> getTopicinfo() {
        return topicinfo;
    }

    public void setTopicinfo(List<TopicInfoObject> topicinfo) {
        this.topicinfo = topicinfo;
    }
}

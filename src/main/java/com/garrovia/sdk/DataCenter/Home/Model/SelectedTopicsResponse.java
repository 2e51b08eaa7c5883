/*
 * Wraps a list of SelectedTopicsObject entries in MKBaseResponse; the setter keeps the given list
 * reference and the getter returns it, or null if never set.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.List;

/**
 * 获取选定的topics的返回data所属类
 */
public class SelectedTopicsResponse extends MKBaseResponse {

    private List<SelectedTopicsObject> selectedTopics;

    public List<SelectedTopicsObject> getSelectedTopics() {
        return selectedTopics;
    }

    public void setSelectedTopics(List<SelectedTopicsObject> selectedTopics) {
        this.selectedTopics = selectedTopics;
    }
}

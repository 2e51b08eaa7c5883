/*
 * Response model extending MKBaseResponse that adds the list of subscription entries, parsed from
 * mySubscribeList replies and read by its callers.
 */
package com.garrovia.sdk.DataCenter.Mine;

import com.garrovia.sdk.Business.MKBaseResponse;

import java.util.List;

public class SubscribeResponse extends MKBaseResponse {

    /**
     * 资讯信息
     */
    private List<SubscribesModel> subscribes;

    public List<SubscribesModel> getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(List<SubscribesModel> subscribes) {
        this.subscribes = subscribes;
    }

}

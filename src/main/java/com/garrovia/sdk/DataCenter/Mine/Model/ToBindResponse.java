/*
 * Response model that adds a userId string to the shared base, token and session fields.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 绑定手机号
 */
public class ToBindResponse extends MKBaseResponse {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Response model for registration that adds the user's basic information, held as a
 * CustomerInfoObject, to the fields inherited from MKBaseResponse.
 */
package com.garrovia.sdk.DataCenter.Person.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * UserRegisterResponse
 * 注册
 */
public class UserRegisterResponse extends MKBaseResponse {
    //用户基本信息对象
    private CustomerInfoObject customerInfo;

    public CustomerInfoObject getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoObject customerInfo) {
        this.customerInfo = customerInfo;
    }
}

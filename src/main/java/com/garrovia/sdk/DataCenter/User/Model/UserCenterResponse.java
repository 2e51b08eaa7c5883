/*
 * Response that wraps one nested UserInfoModel, which can only be read through a getter.
 */
package com.garrovia.sdk.DataCenter.User.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 个人中心主页头部资料信息
 */
public class UserCenterResponse extends MKBaseResponse {

    private UserInfoModel customerIndexInfo;

    public UserInfoModel getCustomerIndexInfo() {
        return customerIndexInfo;
    }
}

package com.garrovia.sdk.DataCenter.User.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 个人中心资料信息
 */
public class UserInfoResponse extends MKBaseResponse {
}

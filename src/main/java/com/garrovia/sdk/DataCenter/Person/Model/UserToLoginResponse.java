package com.garrovia.sdk.DataCenter.Person.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * UserToLoginResponse
 * 登录
 */
public class UserToLoginResponse extends MKBaseResponse {
}

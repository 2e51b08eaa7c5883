package com.garrovia.sdk.DataCenter.Person.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 获取验证码
 */
public class GetValidCodeResponse extends MKBaseResponse {
}

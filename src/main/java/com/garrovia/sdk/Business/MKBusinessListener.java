/*
 * Callback contract with three outcomes; only onError carries no response object.
 */
package com.garrovia.sdk.Business;

/**
 * 业务回调：成功（return_code为SUCCESS）、失败（其他return_code）、网络错误
 */
public interface MKBusinessListener {

    void onSuccess(MKBaseObject object);

    void onFail(MKBaseObject object);

    void onError();
}

/*
 * Singleton that builds the full URL by appending the API name to the server_url string resource,
 * then passes the form parameters to MKNetwork.
 */
package com.garrovia.sdk.Business;

import com.garrovia.sdk.Base.MockuaiLib;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.R;

import java.util.Map;

/**
 * 接口请求：POST 到 服务器地址 + 接口名，参数为表单
 */
public class MKNetworkWrap {

    private static MKNetworkWrap instance;

    public static synchronized MKNetworkWrap getInstance() {
        if (instance == null) {
            instance = new MKNetworkWrap();
        }
        return instance;
    }

    public void post(String apiName, Map<String, String> params, MKNetwork.NetworkListener listener) {
        // A null name or listener drops the call silently, and no callback fires.
        if (apiName == null || listener == null) return;
        String url = MockuaiLib.CONTEXT.getString(R.string.server_url) + apiName;
        MKNetwork.getInstance().post(url, params, listener);
    }
}

/*
 * Reports one share of a news item for the logged-in session. It fills a string map with the
 * stored user uuid, token and session id plus the news uuid, posts it as the "shareTotal" action,
 * and passes the parsed MKBaseResponse to the listener.
 */
package com.garrovia.sdk.DataCenter.count;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.json.JSONObject;

public class CountDataCenter {
    /**
     * 登录后分享统计 shareTotal
     */
    public static void shareTotal(String newsUuid, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> param = new HashMap<>();
        // The server key is "userId", but its value comes from the stored "userUuid" entry; an
        // absent entry is sent as an empty string.
        param.put("userId", MKStorage.getStringValue("userUuid", ""));
        param.put("token", MKStorage.getStringValue("token", ""));
        param.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        param.put("newsUuid", newsUuid);

        MKNetworkWrap.getInstance().post("shareTotal", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject shareTotal = " + jsonObject.toString());

                // 解析
                MKBaseResponse baseResponse = MKBaseResponse.parseModel(
                        jsonObject.toString(), MKBaseResponse.class);
                // Only a SUCCESS return code reaches onSuccess; any other code, null included,
                // goes to onFail with the same response object.
                if(MKResponseCode.SUCCESS.equals(baseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(baseResponse);
                } else {
                    mkBusinessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }
}

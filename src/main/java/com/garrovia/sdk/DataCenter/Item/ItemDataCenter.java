/*
 * Static entry points that post a named request through the shared network wrapper and pass the
 * outcome to a business listener. Each method builds its parameter map and hands over an anonymous
 * network listener. When a reply arrives, the listener turns the JSON into a typed response model.
 * A return code equal to the success constant goes to onSuccess, any other code goes to onFail,
 * and a transport error goes to onError with no payload.
 */
package com.garrovia.sdk.DataCenter.Item;

import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.Item.Model.ProductGroupResponse;
import com.garrovia.sdk.DataCenter.Item.Model.TestWebViewResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.ApiUtils;
import com.garrovia.sdk.Utils.L;

import java.util.HashMap;

import org.json.JSONObject;

public class ItemDataCenter {

    /**
     * 新版组合商品
     * @param mainProductUuid
     * @param businessListener
     */
    public static void getProductGroup(String mainProductUuid, final MKBusinessListener businessListener){

        final HashMap<String, String> params = new HashMap<String, String>();
        // Common parameters go in first, so a per-call key put after them wins if it ever shares a
        // name with a common key.
        params.putAll(ApiUtils.getCommonParams()); // 基础必传参数，必须加上

        params.put("mainProductUuid", mainProductUuid);

        // The request name selects the endpoint. businessListener must not be null, because every
        // callback path calls it without a check.
        MKNetworkWrap.getInstance().post("getProductGroup", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObjectgetProductGroup = " + jsonObject.toString());

                // The whole reply is turned back into a string and mapped onto
                // ProductGroupResponse by the inherited parseModel. The result is used directly,
                // so parsing has to return an object.
                ProductGroupResponse response = ProductGroupResponse.parseModel(jsonObject.toString(), ProductGroupResponse.class);

                // Calling equals on the constant means a missing return_code compares unequal and
                // goes to onFail instead of throwing.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    businessListener.onSuccess(response);
                } else {
                    businessListener.onFail(response);
                }

            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });
    }


    /**
     * 测试网页内容接口
     * @param businessListener
     */
    public static void testWebView(final MKBusinessListener businessListener){

        final HashMap<String, String> params = null;

        // The server reply here is only logged. The listener always gets the model parsed from the
        // fixed string below, so between calls only a network error changes which callback fires.
        MKNetworkWrap.getInstance().post("test", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObjecttestWebView = " + jsonObject.toString());

                // 不解析返回数据，使用固定的测试json
                TestWebViewResponse response = TestWebViewResponse.parseModel("{\"return_code\":\"0\",\"message\":\"测试\",\"neirong\":{\"content\":\"内容\"}}", TestWebViewResponse.class);
                response.getReturn_code();
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    businessListener.onSuccess(response);
                } else {
                    businessListener.onFail(response);
                }

            }

            // Transport failures reach the caller with no model, so there is no return code to
            // read on this path.
            @Override
            public void onError() {
                businessListener.onError();
            }
        });
    }

}

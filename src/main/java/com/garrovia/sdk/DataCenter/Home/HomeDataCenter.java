/*
 * Static entry points for home-screen requests. Each method fills a String-to-String parameter
 * map, often with token, sessionId and userUuid read from MKStorage at call time, and posts it
 * under an endpoint name through the MKNetworkWrap singleton. In the network callback it logs the
 * raw JSON, parses it into a response class and routes it to the caller's MKBusinessListener. A
 * return code equal to MKResponseCode.SUCCESS goes to onSuccess, any other code goes to onFail
 * with the parsed response, and a network onError goes to the listener's onError with no argument.
 * The only shared state is the static flag, which only indexPage reads and writes.
 */
package com.garrovia.sdk.DataCenter.Home;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsResponse;
import com.garrovia.sdk.DataCenter.Home.Model.GetAllTopicsListResponse;
import com.garrovia.sdk.DataCenter.Home.Model.IndexPageResponse;
import com.garrovia.sdk.DataCenter.Home.Model.NoPicNewsResponse;
import com.garrovia.sdk.DataCenter.Home.Model.QdAdResponse;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeDataCenter {

    /**
     * Gate for indexPage responses at page 3 and beyond. indexPage sets it to true before each
     * request. The first such response to arrive sets it to false, so later ones are ignored until
     * indexPage is called again. Because it is static, every outstanding indexPage request shares
     * it; it is not kept per request.
     */
    private static boolean flag = true;

    /**
     * 获取首页自选主题栏目列表
     */
    public static void getSelectedTopics(final MKBusinessListener listener) {
        // Credentials are read from MKStorage at the moment of the call. A missing key yields an
        // empty string rather than null, so the request is still posted with empty values.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // The stored key is userUuid, but the parameter sent to the server is named userId.
        params.put("userId", MKStorage.getStringValue("userUuid", ""));

        // This method returns nothing. The outcome reaches the caller only through the listener,
        // and exactly one listener method runs per network callback.
        MKNetworkWrap.getInstance().post("getSelectedTopics", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getSelectedTopics = " + jsonObject.toString());
                // The JSON object is turned back into text and parsed into the typed response, so
                // the parse sees exactly what was logged above.
                SelectedTopicsResponse response = SelectedTopicsResponse.parseModel(jsonObject.toString(), SelectedTopicsResponse.class);

                // Calling equals on the SUCCESS constant means a missing return_code compares
                // false and lands in onFail instead of throwing. The failure path still passes the
                // parsed response, so the listener can read its return code.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                // On a network-level failure nothing was parsed, so the listener gets no response
                // object.
                listener.onError();
            }
        });
    }

    /**
     * 获取用户所有栏目列表
     */
    public static void getAllTopics(final MKBusinessListener listener) {
        // Same three credentials as getSelectedTopics, put in a different order; HashMap does not
        // keep insertion order anyway.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));


        MKNetworkWrap.getInstance().post("getAllTopics", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getAllTopics = " + jsonObject.toString());
                // Parsed as AllTopicsResponse. getAllTopicsList below posts to a different
                // endpoint and yields GetAllTopicsListResponse, so the two results are not
                // interchangeable.
                AllTopicsResponse response = AllTopicsResponse.parseModel(jsonObject.toString(), AllTopicsResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 首页图文滚动布局
     */
    public static void indexPage(final int nowPage, int pageShow, String belongTopicUuid, final MKBusinessListener listener) {
        // nowPage is final because the callback reads it to decide whether to gate the response.
        // nowPage and pageShow both travel as decimal strings; for example, nowPage 2 becomes "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("nowPage", String.valueOf(nowPage));                          //翻页传过来的参数，当前页数
        params.put("pageShow", String.valueOf(pageShow));                           //每页展示消息数
        params.put("belongTopicUuid", belongTopicUuid);

        // The flag is reset before posting so the next gated response (nowPage 3 or more) is
        // delivered. Without the reset, once one gated response had cleared the flag, every later
        // deep-page result would be dropped.
        flag = true;

        MKNetworkWrap.getInstance().post("indexPage", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject indexPage = " + jsonObject.toString());


                // From page 3 on, only the first response to arrive after the latest indexPage
                // call reaches the listener. Example: indexPage(3) and indexPage(4) are sent back
                // to back, and flag is true. The page 3 reply arrives first, clears the flag and
                // is delivered. The page 4 reply then gets no callback at all, neither onSuccess
                // nor onFail.
                if (nowPage >= 3) {
                    if (flag) {
                        flag = false;
                        IndexPageResponse response = IndexPageResponse.parseModel(jsonObject.toString(), IndexPageResponse.class);

                        // A null parse result goes to onFail as null, so listeners must accept a
                        // null response here.
                        if (response != null && MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                            listener.onSuccess(response);
                        } else {
                            listener.onFail(response);
                        }
                    }
                } else {
                    // Pages below 3, including 0 or negative values, are always parsed and
                    // delivered whatever the flag holds, and they leave the flag untouched.
                    IndexPageResponse response = IndexPageResponse.parseModel(jsonObject.toString(), IndexPageResponse.class);

                    if (response != null && MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFail(response);
                    }
                }
            }

            @Override
            public void onError() {
                // Errors are not gated by the flag, even for deep pages, and they do not change
                // it.
                listener.onError();
            }
        });
    }

    /**
     * 首页无图滚动布局
     */
    public static void noPicNewsList(final int nowPage, int pageShow, String belongTopicUuid, final MKBusinessListener listener) {
        // Takes the same parameters as indexPage but posts to noPicNewsList without the flag gate,
        // so every response for any page reaches the listener.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("nowPage", String.valueOf(nowPage));                          //翻页传过来的参数，当前页数
        params.put("pageShow", String.valueOf(pageShow));                           //每页展示消息数
        params.put("belongTopicUuid", belongTopicUuid);
        MKNetworkWrap.getInstance().post("noPicNewsList", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject noPicNewsList = " + jsonObject.toString());
                NoPicNewsResponse response = NoPicNewsResponse.parseModel(jsonObject.toString(), NoPicNewsResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 栏目编辑界面数据初始化
     */
    public static void getAllTopicsList(final MKBusinessListener listener) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        MKNetworkWrap.getInstance().post("getAllTopicsList", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getAllTopicsList = " + jsonObject.toString());

                // Only the three credentials are posted. The result type differs from the one
                // getAllTopics produces.
                GetAllTopicsListResponse response = GetAllTopicsListResponse.parseModel(jsonObject.toString(), GetAllTopicsListResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 自选栏目编辑完成
     */
    public static void topicInitSelecte(ArrayList<AllTopicsList> selectedTopics, final MKBusinessListener listener) {
        // The chosen topics are sent as one JSON array text under topicUuids, in list order; for
        // example, two topics with uuids a and b give ["a","b"]. An empty list sends [], and a
        // null list throws NullPointerException at size() before anything is posted.
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < selectedTopics.size(); i++) {
            // Only the uuid of each AllTopicsList entry is sent; its other fields are not used.
            jsonArray.put(selectedTopics.get(i).getTopicUuid());
        }
        params.put("topicUuids", jsonArray.toString());
        MKNetworkWrap.getInstance().post("topicInitSelecte", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject topicInitSelecte = " + jsonObject.toString());
                // Parsed as the base MKBaseResponse, so only fields declared there are available
                // to the listener.
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 终端信息统计
     */
    public static void terminalStatistics(String deviceUuid, String channel, String operator, String networking, String model, String resolvingPower, String GPSCity, final MKBusinessListener listener) {
        // Unlike the credential-bearing calls, this one sends no token, sessionId or userId. Every
        // value comes from the arguments as given, so the caller must collect the device details.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceUuid", deviceUuid);
        params.put("channel", channel);
        params.put("operator", operator);
        params.put("networking", networking);
        params.put("model", model);
        params.put("resolvingPower", resolvingPower);
        params.put("GPSCity", GPSCity);
        MKNetworkWrap.getInstance().post("terminalStatistics", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject terminalStatistics = " + jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 某个新闻信息的停留时长
     */
    public static void onePieceTime(String seeId, String startTime, String endTime, final MKBusinessListener listener) {
        // seeId, startTime and endTime are passed through unchanged as strings, with no
        // credentials from MKStorage. The time format is whatever the caller supplies.
        HashMap<String, String> params = new HashMap<>();
        params.put("seeId", seeId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        MKNetworkWrap.getInstance().post("onePieceTime", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject onePieceTime = " + jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 上报设备一天内的使用时间段
     */
    public static void oneDayTime(String deviceUuid, String startTime, String endTime, String token, final MKBusinessListener listener) {
        // Here the token is an argument instead of being read from MKStorage, so the caller
        // decides which token is reported. No sessionId or userId is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceUuid", deviceUuid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("token", token);
        MKNetworkWrap.getInstance().post("oneDayTime", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject oneDayTime = " + jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 启动页广告
     */
    public static void getQdAd(final MKBusinessListener listener) {
        // The parameter map stays empty, so this request does not depend on any login state held
        // in MKStorage.
        HashMap<String, String> params = new HashMap<>();
        MKNetworkWrap.getInstance().post("qdAd", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject qdAd = " + jsonObject.toString());
                QdAdResponse response = QdAdResponse.parseModel(jsonObject.toString(), QdAdResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    listener.onSuccess(response);
                } else {
                    listener.onFail(response);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}

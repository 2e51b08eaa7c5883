/*
 * Wraps the e-paper server actions: listing papers, listing one paper's boards and articles,
 * fetching one article, reading subscription rules and subscribing with points. Every method
 * builds a string map and posts it through MKNetworkWrap under an action name. It then logs the
 * raw JSON, parses it into the response type chosen for that action, and routes it to the caller's
 * listener by return code. All methods except getSubscribeRules first copy the stored user uuid,
 * token and session id into the map, so they send whatever is stored at call time.
 */
package com.garrovia.sdk.DataCenter.epaper;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.epaper.Model.ArticleResponse;
import com.garrovia.sdk.DataCenter.epaper.Model.BoardResponse;
import com.garrovia.sdk.DataCenter.epaper.Model.EPagerNewsResponse;
import com.garrovia.sdk.DataCenter.epaper.Model.SubRulesResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.json.JSONObject;

public class EPagerDataCenter {

    /**
     * 报纸列表 getEPagerNewsList
     */
    public static void getEPagerNewsList(int nowPage, int pageShow, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> param = new HashMap<>();
        // "userId" carries the stored "userUuid" value; an absent entry is sent as an empty
        // string.
        param.put("userId", MKStorage.getStringValue("userUuid", ""));
        param.put("token", MKStorage.getStringValue("token", ""));
        param.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        param.put("nowPage", String.valueOf(nowPage));
        param.put("pageShow", String.valueOf(pageShow));

        MKNetworkWrap.getInstance().post("getEPagerNewsList", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getEPagerNewsList = " + jsonObject.toString());

                // 解析
                EPagerNewsResponse response = EPagerNewsResponse.parseModel(
                        jsonObject.toString(), EPagerNewsResponse.class);
                // Only a SUCCESS return code reaches onSuccess; any other code, null included,
                // goes to onFail with the same response object, so callers can still read its
                // code.
                if(MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    mkBusinessListener.onSuccess(response);
                } else {
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 报纸版面
     */
    public static void getArticleList(String ePagerNewsUuid, int nowPage, int pageShow, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", MKStorage.getStringValue("userUuid", ""));
        param.put("token", MKStorage.getStringValue("token", ""));
        param.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        param.put("nowPage", String.valueOf(nowPage));
        param.put("pageShow", String.valueOf(pageShow));
        // The key is spelled "ePagernNewsUuid", the same as the field in BoardResponse and
        // EPagerNews. String.valueOf turns a null uuid into the text "null" rather than leaving
        // the value null.
        param.put("ePagernNewsUuid", String.valueOf(ePagerNewsUuid));

        MKNetworkWrap.getInstance().post("getArticleList", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getArticleList = " + jsonObject.toString());

                // 解析
                BoardResponse response = BoardResponse.parseModel(
                        jsonObject.toString(), BoardResponse.class);
                if(MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    mkBusinessListener.onSuccess(response);
                } else {
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 版面文章内容
     */
    public static void eArticleDetail(String articleUuid, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", MKStorage.getStringValue("userUuid", ""));
        param.put("token", MKStorage.getStringValue("token", ""));
        param.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // As above, a null articleUuid is sent as the text "null"; the reply below is parsed as an
        // ArticleResponse.
        param.put("articleUuid", String.valueOf(articleUuid));

        MKNetworkWrap.getInstance().post("eArticleDetail", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject eArticleDetail = " + jsonObject.toString());

                // 解析
                ArticleResponse response = ArticleResponse.parseModel(
                        jsonObject.toString(), ArticleResponse.class);
                if(MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    mkBusinessListener.onSuccess(response);
                } else {
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 获取可以订阅的规则
     */
    public static void getSubscribeRules(final MKBusinessListener mkBusinessListener) {
        // The map stays empty: this action sends no user, token or session values.
        HashMap<String, String> param = new HashMap<>();

        MKNetworkWrap.getInstance().post("getSubscribeRules", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getSubscribeRules = " + jsonObject.toString());

                // 解析
                SubRulesResponse response = SubRulesResponse.parseModel(
                        jsonObject.toString(), SubRulesResponse.class);
                if(MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    mkBusinessListener.onSuccess(response);
                } else {
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 电子报积分订阅
     */
    public static void ePagerBookByIntegration(String ruleUuid, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", MKStorage.getStringValue("userUuid", ""));
        param.put("token", MKStorage.getStringValue("token", ""));
        param.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        param.put("ruleUuid", String.valueOf(ruleUuid));

        MKNetworkWrap.getInstance().post("ePagerBookByIntegration", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject ePagerBookByIntegration = " + jsonObject.toString());

                // 解析
                MKBaseResponse baseResponse = MKBaseResponse.parseModel(
                        jsonObject.toString(), MKBaseResponse.class);
                if(MKResponseCode.SUCCESS.equals(baseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(baseResponse);
                } else {
                    mkBusinessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                // When MKNetworkWrap reports onError, the listener gets onError with no response
                // object, so no return code is available in that case.
                mkBusinessListener.onError();
            }
        });
    }
}

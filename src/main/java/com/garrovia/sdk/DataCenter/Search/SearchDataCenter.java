/*
 * Sends three search-related requests through the shared MKNetworkWrap instance and hands each
 * parsed result to the caller's MKBusinessListener. Each method builds a String-to-String
 * parameter map, posts it under an action name, and parses the returned JSON text into a response
 * class with parseModel. The result then goes to onSuccess when return_code matches
 * MKResponseCode.SUCCESS, to onFail otherwise, and to onError when the network layer reports an
 * error. The two paged calls read the stored userUuid, token and sessionId from MKStorage at call
 * time, so they use whatever login state is stored when they run. The class keeps no state between
 * calls.
 */
package com.garrovia.sdk.DataCenter.Search;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.Search.Model.EveryBodyLookResponse;
import com.garrovia.sdk.DataCenter.Search.Model.GetSearchHotWordsResponse;
import com.garrovia.sdk.DataCenter.Search.Model.SearchNewsResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * SearchDataCenter
 * 搜索数据处理类
 */
public class SearchDataCenter {
    /**
     * getSearchHotWords
     * 搜索关键词
     *
     * @param count              not sent with the request
     * @param mkBusinessListener
     */
    public static void getSearchHotWords(int count, final MKBusinessListener mkBusinessListener) {
        // The map is posted empty, so the request carries no parameters from this method.
        HashMap<String, String> params = new HashMap<>();
        MKNetworkWrap.getInstance().post("getSearchHotWords", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getSearchHotWords = " + jsonObject.toString());
                MKBaseResponse response = GetSearchHotWordsResponse.parseModel(jsonObject.toString(), GetSearchHotWordsResponse.class);
                // Calling equals on the constant means a null return_code is routed to onFail
                // rather than throwing.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    mkBusinessListener.onSuccess(response);
                } else {
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                // A network-level error passes no response object, so the listener gets only the
                // bare callback.
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * searchNews
     * 新闻搜索
     *
     * @param keyword
     * @param nowPage
     * @param pageShow
     * @param mkBusinessListener
     */
    public static void searchNews(String keyword, int nowPage, int pageShow, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        // The stored userUuid is sent under the key userId, and any missing stored value falls
        // back to an empty string rather than null.
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("keyword", keyword);
        // Page numbers are sent as decimal text, so nowPage 2 and pageShow 10 become "2" and "10";
        // no range check is done.
        params.put("nowPage", nowPage + "");
        params.put("pageShow", pageShow + "");
        MKNetworkWrap.getInstance().post("searchNews", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject searchNews = " + jsonObject.toString());
                // The result is parsed straight into SearchNewsResponse, whose searchNews list and
                // pages object hold the hits and the paging values.
                SearchNewsResponse response = SearchNewsResponse.parseModel(jsonObject.toString(), SearchNewsResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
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
     * getEveryBodyLook
     * 大家都在看
     *
     * @param nowPage
     * @param pageShow
     * @param mkBusinessListener
     */
    public static void getEveryBodyLook(int nowPage, int pageShow, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token", MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // Paging is encoded the same way as in searchNews, but this request sends no keyword.
        params.put("nowPage", nowPage + "");
        params.put("pageShow", pageShow + "");
        MKNetworkWrap.getInstance().post("getEveryBodyLook", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getEveryBodyLook = " + jsonObject.toString());
                EveryBodyLookResponse response = EveryBodyLookResponse.parseModel(jsonObject.toString(), EveryBodyLookResponse.class);
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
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
}

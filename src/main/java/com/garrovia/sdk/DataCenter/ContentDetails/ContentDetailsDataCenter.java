/*
 * Sends news detail requests to the server and hands the typed replies back through a listener.
 * Each static method builds a string-to-string parameter map and posts it under an action name
 * through the shared MKNetworkWrap instance. On a reply it parses the JSON into a response model.
 * A return_code equal to MKResponseCode.SUCCESS goes to onSuccess, any other code goes to onFail
 * with the parsed response, and a transport error goes to onError with no argument. The class
 * keeps no state; the session values come from MKStorage. Methods return void, so results arrive
 * only through the listener.
 */
package com.garrovia.sdk.DataCenter.ContentDetails;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.CommentListResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.ContentResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsBaseContentResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PageTurningResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.QuickNewsListResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * description 新闻的详情的控制层
 */
public class ContentDetailsDataCenter {
    /**
     * 获取新闻详情
     */
    public static void newsDetail(String newsUuid, final MKBusinessListener mkBusinessListener) {

        // Most requests here start with the same three session fields. A value missing from
        // storage becomes an empty string, so the request is still sent rather than skipped.
        HashMap<String, String> map = new HashMap<>();
        // The userId parameter is read from the stored key "userUuid", not from a key named
        // userId.
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        map.put("newsUuid", newsUuid);

        // "newsDetail" is the action name passed to the network wrapper; the reply arrives later
        // in one of the two callbacks below.
        MKNetworkWrap.getInstance().post("newsDetail", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject newsDetail = " + jsonObject.toString());
                // The JSON is turned back into a string and parsed into ContentResponse, so fields
                // the model lacks are not carried over.
                ContentResponse response = ContentResponse.parseModel(jsonObject.toString(), ContentResponse.class);
                // Putting the constant first means a reply with no return_code is compared as
                // unequal and goes to onFail instead of throwing.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())) {
                    mkBusinessListener.onSuccess(response);
                } else {
                    // The parsed response is still passed on failure, so the caller can read the
                    // server's return code.
                    mkBusinessListener.onFail(response);
                }
            }
            @Override
            public void onError() {
                // onError carries no response because no reply body was parsed.
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 获取加密内容
     */
    public static void newsBase64Content(String newsDetailUrl, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // This request is keyed by a detail URL rather than a news uuid; the reply is parsed as
        // NewsBaseContentResponse.
        map.put("newsDetailUrl", newsDetailUrl);

        MKNetworkWrap.getInstance().post("newsBase64Content", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject newsBase64Content = " + jsonObject.toString());
                NewsBaseContentResponse response = NewsBaseContentResponse.parseModel(jsonObject.toString(), NewsBaseContentResponse.class);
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
     * 点赞新闻
     */
    public static void favorNews(String newsUuid, final MKBusinessListener mkBusinessListener) {
        // Same session fields plus the news uuid, as in newsDetail; only the action name and the
        // reply type differ.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        map.put("newsUuid", newsUuid);
        MKNetworkWrap.getInstance().post("favorNews", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject newsDetail = " + jsonObject.toString());
                // Liking only needs the base response, so success or failure is judged from the
                // return code alone.
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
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
     * 收藏新闻
     */
    public static void collectNews(String newsUuid, final MKBusinessListener mkBusinessListener) {

        // collectNews and noCollectNews send identical parameters and differ only in the action
        // name, so the server alone decides whether the news is added to or removed from the
        // collection.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        map.put("newsUuid", newsUuid);
        MKNetworkWrap.getInstance().post("collectNews", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject collectNews = " + jsonObject.toString());
                // The reply carries no payload beyond the base fields.
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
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
     * 取消收藏
     */
    public static void noCollectNews(String newsUuid, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // The news uuid should match the one used for collectNews for the removal to apply to the
        // same item.
        map.put("newsUuid", newsUuid);
        MKNetworkWrap.getInstance().post("noCollectNews", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject noCollectNews = " + jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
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
     * 评论新闻
     */
    public static void commentNews(String newsUuid, String commentContent, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        map.put("newsUuid", newsUuid);
        // The comment text is put into the map as given; this method does not trim it or check its
        // length.
        map.put("commentContent", commentContent);
        MKNetworkWrap.getInstance().post("commentNews", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject commentNews = " + jsonObject.toString());
                // CommentNewsResponse adds commentStatus to the base fields, so the caller can
                // read the status the server reports for the new comment.
                CommentNewsResponse response = CommentNewsResponse.parseModel(jsonObject.toString(), CommentNewsResponse.class);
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
     * 获取新闻评论列表
     */
    public static void getNewsCommentList(String newsUuid, int nowPage, int pageShow, final MKBusinessListener mkBusinessListener) {

        // Unlike the calls above, the comment list request sends no userId, token or sessionId,
        // only the news uuid and paging values.
        HashMap<String, String> map = new HashMap<>();
        map.put("newsUuid", newsUuid);
        // The paging ints are turned into decimal strings; for example, nowPage 2 and pageShow 20
        // are sent as "2" and "20".
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageShow", String.valueOf(pageShow));
        MKNetworkWrap.getInstance().post("getNewsCommentList", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getNewsCommentList = " + jsonObject.toString());
                CommentListResponse response = CommentListResponse.parseModel(jsonObject.toString(), CommentListResponse.class);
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
     * 获取快讯列表
     */
    public static void getQuickNewsList(String nowPage, String pageShow, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> map = new HashMap<>();
        // Here the paging values are already strings and are passed through unchanged, so the
        // caller must format them itself.
        map.put("nowPage", nowPage);
        map.put("pageShow", pageShow);

        // No session fields are sent for the quick news list, only the two paging values.
        MKNetworkWrap.getInstance().post("getQuickNewsList", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getQuickNewsList = " + jsonObject.toString());
                QuickNewsListResponse response = QuickNewsListResponse.parseModel(jsonObject.toString(), QuickNewsListResponse.class);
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
     * 获取新闻话题正文翻页列表
     */
    public static void getPageTurningList(String belongTopicUuid, int nowPage, int pageShow, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MKStorage.getStringValue("userUuid", ""));
        map.put("token", MKStorage.getStringValue("token", ""));
        map.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // Pages are selected by the topic uuid instead of a news uuid, together with the session
        // fields and the two paging ints.
        map.put("belongTopicUuid", belongTopicUuid);
        map.put("nowPage", String.valueOf(nowPage));
        map.put("pageShow", String.valueOf(pageShow));

        MKNetworkWrap.getInstance().post("getPageTurningList", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getPageTurningList = " + jsonObject.toString());
                // The reply is parsed as PageTurningResponse; the caller pages forward by calling
                // again with a higher nowPage.
                PageTurningResponse response = PageTurningResponse.parseModel(jsonObject.toString(), PageTurningResponse.class);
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
     * 获取详情广告
     */
    public static void getDetailAd(String belongTopicUuid, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> map = new HashMap<>();
        // A null topic uuid leaves the key out of the map entirely, so the server gets no
        // belongTopicUuid; an empty string is still sent as a value.
        if(belongTopicUuid!=null){
            map.put("belongTopicUuid", belongTopicUuid);
        }
        // The action name is "detailAd", not the method name, and no session fields are sent.
        MKNetworkWrap.getInstance().post("detailAd", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject detailAd = " + jsonObject.toString());
                // On success DetailAdResponse holds the ad object that the listener reads through
                // getAd.
                DetailAdResponse response = DetailAdResponse.parseModel(jsonObject.toString(), DetailAdResponse.class);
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
     * 获取新闻详情分享广告
     */
    public static void getShareAd(final MKBusinessListener mkBusinessListener) {
        // The map is left empty, so the shareAd action is posted with no parameters at all.
        HashMap<String, String> map = new HashMap<>();

        MKNetworkWrap.getInstance().post("shareAd", map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject shareAd = " + jsonObject.toString());
                // ShareAdResponse exposes the share ad image and title strings to the listener.
                ShareAdResponse response = ShareAdResponse.parseModel(jsonObject.toString(), ShareAdResponse.class);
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

/*
 * Calls the backend for the user's own account data: profile, avatar, password, logoff, messages,
 * collections, activity sign-ups, subscriptions and third-party account binding. Each static
 * method fills a String map with request values and posts it under an action name through the
 * MKNetworkWrap singleton. Most methods read userUuid, token and sessionId from MKStorage to build
 * that map. The JSON reply is parsed with MKBaseResponse.parseModel into a response type, then
 * passed to the caller's MKBusinessListener. otherUserToLoginBand writes a new token and userUuid
 * back to MKStorage, so every call made after it sends the new identity.
 */
package com.garrovia.sdk.DataCenter.Mine;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.Mine.Model.AboutEEoResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.JudgeBindResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.MineCollectionResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.MineMessageResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.PicInfoResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.SignUpResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.ToBindResponse;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.JSONUtil;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no fields; its only state is what MKStorage keeps. Every method returns void and reports
 * only through the listener. The listener is called later from the network callback, not before
 * the method returns.
 */
public class MineDataCenter {
    /**
     * Reads the current user's profile; on success the listener receives a UserBasicInfoResponse.
     * Missing stored values fall back to the empty string, so the request is still sent when
     * nobody is logged in, and the server's reply decides the outcome.
     */
    public static void getUserBasicInfo(final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        // The value stored under "userUuid" is sent under the request key "userId". Most methods
        // here use this mapping; editCustomerPwd sends it as "userUuid" instead.
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));

        // The first argument is the action name the server dispatches on. The anonymous listener
        // captures the final mkBusinessListener, which is why the parameter is declared final.
        MKNetworkWrap.getInstance().post("getUserBasicInfo", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Logs the whole raw reply before parsing, so the response text appears in the log
                // even when parsing or the return-code check later sends the result to onFail.
                L.i("jsonObject getUserBasicInfo = " + jsonObject.toString());

                //解析
                UserBasicInfoResponse response = MKBaseResponse.parseModel(jsonObject.toString(), UserBasicInfoResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    // The constant is the receiver of equals, so a missing return_code does not
                    // throw here. It compares as not equal and the call goes to onFail.
                    mkBusinessListener.onSuccess(response);
                }else{
                    // Business-level failure: the server answered, but with a code other than
                    // SUCCESS. The parsed response is still passed on so the caller can read its
                    // code and message.
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                // Transport-level failure with no reply body, so no response object is available
                // and the listener gets none.
                mkBusinessListener.onError();
            }
        });
    }


    /**
     * Saves the edited profile together with the three stored credentials. The whole model travels
     * as one JSON string value, not as separate form fields.
     */
    public static void saveUserBasicInfo(UserBasicInfoModel userBasicInfo, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // When the model is null the "userBasicInfo" key is left out entirely. The request still
        // goes out carrying only the credentials.
        if (userBasicInfo != null) {
            // JSONUtil.objectToJson turns the model into text, so the server sees something like
            // {"nick":"..."} as one string parameter under one key.
            params.put("userBasicInfo", JSONUtil.objectToJson(userBasicInfo));
        }
        MKNetworkWrap.getInstance().post("saveUserBasicInfo", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject saveUserBasicInfo = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    //头像

    public static void getDefaultPic(final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        // The map stays empty: no user id or token is sent. This call does not depend on login
        // state, and the reply is read as a PicInfoResponse.
        MKNetworkWrap.getInstance().post("getDefaultPic", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
               L.i("jsonObject getDefaultPic = " + jsonObject.toString());

                //解析
                PicInfoResponse response = MKBaseResponse.parseModel(jsonObject.toString(), PicInfoResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Sets the user's avatar. It sends userId and token but no sessionId. pic is stored under
     * "head_img" exactly as given; HashMap accepts a null value, so a null pic is put into the map
     * unchanged.
     */
    public static void saveUserHeadPic(String pic, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("head_img",pic);
        MKNetworkWrap.getInstance().post("saveUserHeadPic", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject saveUserHeadPic = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Changes the password. The device id comes from the caller, while the user id and sessionId
     * come from MKStorage. No token is sent, unlike most methods in this class.
     */
    public static void editCustomerPwd(String deviceuuid, String oldPwd, String newPwd, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceUuid",deviceuuid);
        // The key here is "userUuid", not the "userId" used by the other methods. The server reads
        // a different field name for this action.
        params.put("userUuid", MKStorage.getStringValue("userUuid", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        // The old password goes under "password" and the new one under "newpassword". Both are
        // placed in the map as the plain strings the caller passed.
        params.put("password",oldPwd);
        params.put("newpassword",newPwd);

        MKNetworkWrap.getInstance().post("editCustomerPwd", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject editCustomerPwd = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Asks the server to log the user off using userId and token only. Nothing in MKStorage is
     * cleared here, so the stored values stay until other code changes them.
     */
    public static void userLogoff(final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));

        MKNetworkWrap.getInstance().post("userLogoff", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject userLogoff = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Fetches one page of the user's messages. For example, nowPage 2 and pageShow 10 are sent as
     * the strings "2" and "10". There is no range check, so zero or negative numbers reach the
     * server as they are. Unlike the other paged methods, no sessionId is sent.
     */
    public static void getUserMassges(int nowPage, int pageShow, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("nowPage",String.valueOf(nowPage));
        params.put("pageShow", String.valueOf(pageShow));

        MKNetworkWrap.getInstance().post("getUserMassges", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getUserMassges = " + jsonObject.toString());

                //解析
                MineMessageResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MineMessageResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Pages through collected news items with the same paging fields as getUserMassges, plus the
     * stored sessionId. The reply is parsed as a MineCollectionResponse.
     */
    public static void getCollectedNewsList(int nowPage, int pageShow, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("nowPage",String.valueOf(nowPage));
        params.put("pageShow", String.valueOf(pageShow));

        MKNetworkWrap.getInstance().post("getCollectedNewsList", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                 L.i("jsonObject getCollectedNewsList = " + jsonObject.toString());

                //解析
                MineCollectionResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MineCollectionResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Signs the user up for the activity with the given id. Success or failure comes only from the
     * return code of the base response.
     */
    public static void activitySign(String activityId, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("activityId",activityId);

        MKNetworkWrap.getInstance().post("activitySign", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject activitySign = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Lists the activities the user has signed up for, a page at a time, using the same parameters
     * as getCollectedNewsList. The reply is read as a SignUpResponse.
     */
    public static void mySignList(int nowPage, int pageShow, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("nowPage",String.valueOf(nowPage));
        params.put("pageShow", String.valueOf(pageShow));

        MKNetworkWrap.getInstance().post("mySignList", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject mySignList = " + jsonObject.toString());

                //解析
                SignUpResponse response = MKBaseResponse.parseModel(jsonObject.toString(), SignUpResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Like getDefaultPic, this posts an empty map, so the result does not depend on who is logged
     * in.
     */
    public static void aboutEEO(final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();

        MKNetworkWrap.getInstance().post("aboutEEO", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject aboutEEO = " + jsonObject.toString());

                //解析
                AboutEEoResponse response = MKBaseResponse.parseModel(jsonObject.toString(), AboutEEoResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Pages through the user's subscriptions. The reply type is SubscribeResponse, which comes
     * from this package rather than from Model, so no import is needed for it.
     */
    public static void mySubscribeList(int nowPage, int pageShow, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));
        params.put("sessionId", MKStorage.getStringValue("sessionId", ""));
        params.put("nowPage",String.valueOf(nowPage));
        params.put("pageShow", String.valueOf(pageShow));

        MKNetworkWrap.getInstance().post("mySubscribeList", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject mySubscribeList = " + jsonObject.toString());

                //解析
                SubscribeResponse response = MKBaseResponse.parseModel(jsonObject.toString(), SubscribeResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Asks whether an account of the given type is bound to this user. It uses a different
     * callback rule from every other method here: the return code is never checked.
     */
    public static void isBand(String type, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("type",type);
        params.put("token",MKStorage.getStringValue("token", ""));

        MKNetworkWrap.getInstance().post("isBand", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject isBand = " + jsonObject.toString());

                //解析
                JudgeBindResponse response = MKBaseResponse.parseModel(jsonObject.toString(), JudgeBindResponse.class);

                //回调
                if (response != null){
                    // Any non-null parsed result goes to onSuccess, even when its return code is
                    // not SUCCESS. The caller must inspect the JudgeBindResponse itself.
                    mkBusinessListener.onSuccess(response);
                }else{
                    // A null parse result is reported through onError, the same as a network
                    // error. onFail is never called from this method.
                    mkBusinessListener.onError();
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * Binds a third-party login, identified by openid and type, to a mobile number checked by
     * mobilecode. The stored userId is sent but no token. On success the server's new identity
     * replaces the stored one.
     */
    public static void otherUserToLoginBand(String mobile, String mobilecode, String openid, String type, String deviceUuid, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("mobile", mobile);
        params.put("mobilecode", mobilecode);
        params.put("openid", openid);
        params.put("type",type);
        params.put("deviceUuid", deviceUuid);

        MKNetworkWrap.getInstance().post("otherUserToLoginBand", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject otherUserToLoginBand = " + jsonObject.toString());

                //解析
                ToBindResponse response = MKBaseResponse.parseModel(jsonObject.toString(),ToBindResponse.class);
                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    // Both stored values are written before the listener runs, so code in
                    // onSuccess, and every later request, already uses the new token and userUuid.
                    // sessionId is left as it was.
                    MKStorage.setStringValue("token", response.getToken());
                    MKStorage.setStringValue("userUuid", response.getUserId());
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Changes the bound mobile number, verified by mobilecode. The reply is read as a
     * ToBindResponse, but unlike otherUserToLoginBand nothing is written back to MKStorage.
     */
    public static void changeBand(String mobile, String mobilecode, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("mobile", mobile);
        params.put("mobilecode", mobilecode);
        params.put("token",MKStorage.getStringValue("token", ""));

        MKNetworkWrap.getInstance().post("changeBand", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject changeBand = " + jsonObject.toString());

                //解析
                ToBindResponse response = MKBaseResponse.parseModel(jsonObject.toString(),ToBindResponse.class);
                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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
     * Binds a third-party account, given by type and openid, to the current user. Only the base
     * return code decides between onSuccess and onFail.
     */
    public static void otherBand( String type, String openid, final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type",type);
        params.put("openid", openid);
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));

        MKNetworkWrap.getInstance().post("otherBand", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject otherBand = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(),MKBaseResponse.class);
                //回调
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
     * Removes the binding of the given type for the current user. It sends type, userId and token,
     * and reports the base return code through the same success and fail split.
     */
    public static void untieBand( String type ,  final MKBusinessListener mkBusinessListener){
        //请求参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type",type);
        params.put("userId",MKStorage.getStringValue("userUuid", ""));
        params.put("token",MKStorage.getStringValue("token", ""));

        MKNetworkWrap.getInstance().post("untieBand", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject untieBand = " + jsonObject.toString());

                //解析
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

                //回调
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                }else{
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

/*
 * Wraps the user-account network calls (session and token, SMS codes, registration, password
 * changes, profile, logout) and a small local cache of the signed-in user's data. Each request
 * method builds a HashMap of parameters, usually seeded with ApiUtils.getCommonParams(), and posts
 * it by endpoint name through the MKNetworkWrap singleton. The response is parsed into a response
 * model and sent to the caller's MKBusinessListener on one of three paths: onSuccess when the
 * return code equals MKResponseCode.SUCCESS, onFail when the server answers with any other code,
 * and onError when the transport fails. Some responses also write through to MKStorage (token,
 * sessionId, userInfoModel), and the static getters and setters read and clear those same keys.
 */
package com.garrovia.sdk.DataCenter.User;

import android.text.TextUtils;

import com.garrovia.EventContext.PublicEvent;
import com.garrovia.sdk.Base.MockuaiLib;
import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.User.Model.UserCenterResponse;
import com.garrovia.sdk.DataCenter.User.Model.UserInfoModel;
import com.garrovia.sdk.DataCenter.User.Model.UserInfoResponse;
import com.garrovia.sdk.DataCenter.User.Model.UserModel;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.ApiUtils;
import com.garrovia.sdk.Utils.DataUtil;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; all shared state lives in MKStorage under the keys "token",
 * "sessionId", "userModel" and "userInfoModel", so callers on any screen see the same values.
 */
public class UserDataCenter {

    /**
     * Password strength codes as strings, ready to pass as the pwdStrength argument; the values 1,
     * 2 and 3 match the weak, medium and strong scale given in the modifyPassword docs.
     */
    public static final String PASSWORD_SAFE_LOW = "1";                // 安全低
    public static final String PASSWORD_SAFE_MIDDLE = "2";             // 安全中
    public static final String PASSWORD_SAFE_HEIGHT = "3";            // 安全高

    /**
     * 注册获取验证码
     */
    public static final int GET_MSG_REGISTER = 1;

    /**
     * 忘记密码获取验证码
     */
    public static final int GET_MSG_FINDPWD = 2;

    /**
     * 修改密码获取登录密码验证码
     */
    public static final int GET_MSG_MODIFYPWD = 3;

    /**
     * 修改密码获取支付密码验证码
     */
    public static final int GET_MSG_PAYPWD = 4;

    /**
     * Posts an empty parameter map and, on a success code, keeps the returned token and sessionId
     * for later reads through getToken and storage.
     */
    public static void getSessionAndToken(final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        MKNetworkWrap.getInstance().post("getTokenAndSessionId", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                // Only an exact match with MKResponseCode.SUCCESS counts as success; any other
                // code goes to onFail with the parsed response so the caller can read the server's
                // message.
                if (mkBaseResponse.getReturn_code().equals(MKResponseCode.SUCCESS)) {
                    // Both values are stored before onSuccess runs, so a listener that immediately
                    // calls getToken already sees the new token.
                    MKStorage.setStringValue("token", mkBaseResponse.getToken());
                    MKStorage.setStringValue("sessionId", mkBaseResponse.getSessionId());
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * Sends the device UUID and password as the only parameters, without the common parameters
     * that the other requests add.
     */
    public static void login(String deviceUuid, String password, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceUuid", deviceUuid);
        params.put("password", password);
        MKNetworkWrap.getInstance().post("userToLogin", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject", jsonObject.toString());

            }

            @Override
            public void onError() {
                // A transport failure is logged and then forwarded unchanged to the caller's
                // onError.
                L.i("jsonObject", "onError");
                mkBusinessListener.onError();
            }
        });
    }


    /**
     * 确认校验验证码
     *
     * @param mobilePhone         手机号码
     * @param verificationCode    验证码
     * @param type
     * @param mkBusinessListener Listener
     */
    public static void confirmVerifyCode(String mobilePhone, String verificationCode, String type, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> params = new HashMap<>();

        // Common parameters go in first so the request-specific keys put after them win: if the
        // common map also held "mobile", the value passed here would replace it, because
        // HashMap.put overwrites.
        params.putAll(ApiUtils.getCommonParams());

        params.put("mobile", mobilePhone);
        params.put("captcha", verificationCode);
        // The type is sent as the caller gave it, as a string, unlike getSms, which takes an int
        // and uses it to choose the endpoint.
        params.put("type", type);

        MKNetworkWrap.getInstance().post("validateCode", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 完成注册
     *
     * @param mobilePhone         手机号码
     * @param verificationCode    验证码
     * @param password
     * @param pwdStrength
     * @param mkBusinessListener Listener
     */
    public static void finishRegister(String mobilePhone, String verificationCode, String password, String pwdStrength, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> params = new HashMap<>();

        // Same pattern as confirmVerifyCode: common parameters first, then the registration
        // fields, so the fields below take precedence on key clashes.
        params.putAll(ApiUtils.getCommonParams());

        params.put("mobile", mobilePhone);
        params.put("captcha", verificationCode);
        params.put("password", password);
        // pwdStrength is passed through as given; the PASSWORD_SAFE_* constants hold the 1 to 3
        // strength codes.
        params.put("pwdStrength", pwdStrength);

        MKNetworkWrap.getInstance().post("userRegister", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * Sends the image as one string parameter; nothing is cached locally, so the caller must
     * refresh any shown profile data itself.
     */
    public static void uploadHeadImage(String image, final MKBusinessListener mkBusinessListener) {

        HashMap<String, String> params = new HashMap<>();

        params.putAll(ApiUtils.getCommonParams());
        params.put("image", image);

        MKNetworkWrap.getInstance().post("uploadHeadImage", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                    return;
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param mobilePhone
     * @param verificationCode
     * @param password
     * @param pwdStrength
     * @param mkBusinessListener
     */
    public static void forgetPassword(String mobilePhone, String verificationCode, String password, String pwdStrength, final MKBusinessListener mkBusinessListener) {

        // Sends the same four fields as finishRegister but to the resetCustomerPwd endpoint, so
        // the same SMS captcha and strength rules apply to the new password.
        HashMap<String, String> params = new HashMap<>();

        params.putAll(ApiUtils.getCommonParams());
        params.put("mobile", mobilePhone);
        params.put("captcha", verificationCode);
        params.put("password", password);
        params.put("pwdStrength", pwdStrength);

        MKNetworkWrap.getInstance().post("resetCustomerPwd", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param mobilePhone         手机号码
     * @param type                获取验证码的类型（1、2、3或4）
     * @param mkBusinessListener Listener
     */
    public static void getSms(String mobilePhone, int type, final MKBusinessListener mkBusinessListener) {

        // The int type picks which SMS endpoint is called while the parameters stay the same; for
        // example GET_MSG_FINDPWD (2) posts to getMobileCodeForFindPwd and GET_MSG_REGISTER (1)
        // posts to getMobileCode.
        HashMap<String, String> params = new HashMap<>();

        params.putAll(ApiUtils.getCommonParams());

        params.put("mobile", mobilePhone);

        String apiName = null;
        if (type == GET_MSG_FINDPWD) {
            apiName = "getMobileCodeForFindPwd";
        } else if (type == GET_MSG_MODIFYPWD) {
            apiName = "";
        } else if (type == GET_MSG_PAYPWD) {
            apiName = "getMobileCodeForPayPwd";
        } else if (type == GET_MSG_REGISTER) {
            apiName = "getMobileCode";
        }

        MKNetworkWrap.getInstance().post(apiName, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("sendMsg = " + jsonObject.toString());
                // The response is parsed once and then used both to refresh the session and to
                // decide the outcome.
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (jsonObject != null) {
                    // The sessionId from the reply is saved before the return code is checked, so
                    // a send that ends in onFail still replaces the stored sessionId.
                    MKStorage.setStringValue("sessionId",
                            mkBaseResponse.getSessionId());
                }
                // Success and failure both reach the listener only after the sessionId has been
                // written, so a follow-up confirmVerifyCode call made from the listener reads the
                // new value.
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });

    }

    /**
     * 修改登录密码
     *
     * @param new_password       新密码
     * @param code               验证码
     * @param pwdStrength        强度（1=弱 2=中 3=强）
     * @param mkBusinessListener Listener
     */
    public static void modifyPassword(String phone, String new_password, String code, String pwdStrength, final MKBusinessListener mkBusinessListener) {

        // Unlike modifyPayPassword, this call also sends the phone number as "mobile" with the new
        // password, captcha and strength code, posting to updateCustomerPwd.
        HashMap<String, String> params = new HashMap<>();

        params.putAll(ApiUtils.getCommonParams());

        params.put("mobile", phone);
        params.put("password", new_password);
        params.put("captcha", code);
        params.put("pwdStrength", pwdStrength);

        MKNetworkWrap.getInstance().post("updateCustomerPwd", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 修改支付密码
     *
     * @param new_password       新密码
     * @param code               验证码
     * @param mkBusinessListener Listener
     */
    public static void modifyPayPassword(String new_password, String code, final MKBusinessListener mkBusinessListener) {

        // Sends only the new pay password and captcha on top of the common parameters; the user is
        // not named in the parameters built here.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("password", new_password);
        params.put("captcha", code);

        MKNetworkWrap.getInstance().post("updatePayPwd", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 登出
     *
     * @param mkBusinessListener Listener
     */
    public static void logout(final MKBusinessListener mkBusinessListener) {
        // Local user data is not cleared here; clearUserAllData does that and has to be called
        // separately.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        MKNetworkWrap.getInstance().post("", params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
                // 发送退出登录的广播
                PublicEvent pEvent = new PublicEvent("logout");
                // The logout event is posted on the default EventBus after the listener runs and
                // regardless of the return code, so subscribers react even when the server rejects
                // the request; the onError path posts no event.
                EventBus.getDefault().post(pEvent);
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 获取个人中心资料信息
     *
     * @param mkBusinessListener Listener
     */
    public static void getMineInfoData(final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        MKNetworkWrap.getInstance().post("getCustomerInfo", params, new MKNetwork.NetworkListener() {


            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Parsed into UserInfoResponse rather than MKBaseResponse so the listener gets the
                // profile fields; nothing is cached, unlike getMineCenterData.
                UserInfoResponse userInfoResponse = UserInfoResponse.parseModel(jsonObject.toString(), UserInfoResponse.class);

                if (MKResponseCode.SUCCESS.equals(userInfoResponse.getReturn_code())) {
                    mkBusinessListener.onSuccess(userInfoResponse);
                } else {
                    mkBusinessListener.onFail(userInfoResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 获取个人中心主页头部资料信息
     *
     * @param mkBusinessListener Listener
     */
    public static void getMineCenterData(final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // On a success code, the customerIndexInfo part of the reply is cached as the
        // userInfoModel before the listener is told, so getUserInfoModel returns fresh data inside
        // onSuccess.
        MKNetworkWrap.getInstance().post("customerCenter", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject = " + jsonObject);
                UserCenterResponse userCenterResponse = UserCenterResponse.parseModel(jsonObject.toString(), UserCenterResponse.class);
                if (userCenterResponse != null) {
                    if (MKResponseCode.SUCCESS.equals(userCenterResponse.getReturn_code())) {
                        // This is one of the two writers of the userInfoModel cache;
                        // updateMineInfo patches the same stored object afterwards.
                        UserDataCenter.setUserInfoModel(userCenterResponse.getCustomerIndexInfo());
                        mkBusinessListener.onSuccess(userCenterResponse);
                    } else {
                        mkBusinessListener.onFail(userCenterResponse);
                    }
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param nickName
     * @param sex
     * @param birthday
     * @param mkBusinessListener Listener
     */
    public static void updateMineInfo(String nickName, String sex, String birthday, final MKBusinessListener mkBusinessListener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // Empty or null fields are left out of the request, so the caller can change one field,
        // such as only the birthday, without sending the others; sex is sent under the key
        // "gender".
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("gender", sex);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        MKNetworkWrap.getInstance().post("updateCustomerInfo", params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                L.i("jsonObject = " + jsonObject);
                // The local cache is only patched after the server accepts the change, so a failed
                // update leaves the cached model as it was.
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getReturn_code())) {
                    UserInfoModel userInfoModel = UserDataCenter.getUserInfoModel();
                    // When no model has been cached yet there is nothing to patch; the listener is
                    // still told of success.
                    if (userInfoModel != null) {
                        if (sex != null) {
                            userInfoModel.setSex(sex);
                        }
                        if (nickName != null) {
                            userInfoModel.setNickName(nickName);
                        }
                        if (birthday != null) {
                            userInfoModel.setBirthday(birthday);
                        }
                        // The edited model is written back under the same key so later
                        // getUserInfoModel reads include the new values.
                        UserDataCenter.setUserInfoModel(userInfoModel);
                    }
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 获取用户模型数据
     *
     * @return
     */
    public static UserModel getUserModel() {
        // Returns the object stored under "userModel", or null when nothing is stored; the null
        // check and the final return give the same result as returning the stored value directly.
        UserModel userModel = (UserModel) MKStorage.getObjectValue(MockuaiLib.CONTEXT, "userModel");
        if (userModel != null) {
            return userModel;
        }
        return null;
    }

    /**
     * 获取个人中心用户模型数据
     *
     * @return
     */
    public static UserInfoModel getUserInfoModel() {
        // Reads the profile cache filled by getMineCenterData and patched by updateMineInfo; null
        // until one of those has stored a model or after clearUserAllData.
        UserInfoModel userInfoModel = (UserInfoModel) MKStorage
                .getObjectValue(MockuaiLib.CONTEXT, "userInfoModel");
        if (userInfoModel != null) {
            return userInfoModel;
        }
        return null;
    }

    /**
     * 设置个人中心用户模型数据
     *
     * @param userInfoModel
     */
    public static void setUserInfoModel(UserInfoModel userInfoModel) {
        // Overwrites the whole cached model; passing null is how clearUserAllData empties the
        // cache.
        MKStorage.setObjectValue(MockuaiLib.CONTEXT, "userInfoModel", userInfoModel);
    }

    /**
     * 清除所有用户数据
     */
    public static void clearUserAllData() {
        // Clears the token, both cached models and the cart count, but leaves the stored sessionId
        // alone.
        clearToken();
        MKStorage.setObjectValue(MockuaiLib.CONTEXT, "userModel", null);
        MKStorage.setObjectValue(MockuaiLib.CONTEXT, "userInfoModel", null);
        // The cart badge count is reset to 0 through DataUtil so no count from the previous user
        // stays on screen.
        DataUtil.setCartNum(MockuaiLib.CONTEXT, 0);

    }

    /**
     * 获取Token
     *
     * @return
     */
    public static String getToken() {
        // Reads the token stored by getSessionAndToken, falling back to the empty string when none
        // has been stored.
        return MKStorage.getStringValue("token", "");
    }

    /**
     * 清除Token
     */
    public static void clearToken() {
        // Overwrites the token with the empty string instead of removing the key; getToken then
        // returns the same value it returns when no token was ever stored.
        MKStorage.setStringValue("token", "");
    }
}

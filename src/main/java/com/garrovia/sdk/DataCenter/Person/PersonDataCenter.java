/*
 * Wraps the account endpoints (temporary token, phone check, verification code, registration,
 * password reset and four kinds of login) as static calls that report their outcome through a
 * MKBusinessListener. Each network call builds a string map of parameters, posts it by endpoint
 * name through the MKNetworkWrap singleton, parses the JSON reply into a response model and routes
 * to exactly one of onSuccess, onFail or onError. Registration and the login calls share state
 * through MKStorage: on success they write the token, session and user profile keys that isLogin
 * and other code later read. No method returns a value, so callers must act only inside the
 * listener callbacks.
 */
package com.garrovia.sdk.DataCenter.Person;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.DataCenter.Person.Model.GetValidCodeResponse;
import com.garrovia.sdk.DataCenter.Person.Model.UserRegisterResponse;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;
import com.garrovia.sdk.Utils.MKStorage;

import java.util.HashMap;

import org.json.JSONObject;

/**用户相关，包括登录，注册
 */
public class PersonDataCenter {
    /**
     //1.获取临时登陆token
     */
    public static void getTmpToken(String deviceUuid,
                                   final MKBusinessListener mkBusinessListener) {
        // Map keys are the field names the server receives; here the only field is the device id,
        // so this call needs no prior login.
        HashMap<String,String> param = new HashMap<>();
        param.put("deviceUuid", deviceUuid);
        // The endpoint is chosen by the string name; the anonymous NetworkListener turns the raw
        // reply into one of the three business callbacks.
        MKNetworkWrap.getInstance().post("getTmpToken", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getTmpToken = "+jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                // A reply that cannot be parsed into the model is reported as onError, the same as
                // a network failure, so onFail is only ever called with a parsed response the
                // caller can inspect.
                if (response == null) { mkBusinessListener.onError(); return; }
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    // Only the success branch stores the token, under the same "token" key that
                    // registration and the login calls write, so the most recent successful call
                    // of these decides the stored value.
                    MKStorage.setStringValue("token",response.getToken());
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
     2.判断是否登录
     */
    public static boolean isLogin(){
        // Login state is judged only by a stored, non-empty userUuid; for example, before any
        // successful register or login the default "" gives false, and after one stores a
        // non-empty uuid it gives true. This class never clears that key.
        String userUUID = MKStorage.getStringValue("userUuid","");
        // The null check covers storage returning null instead of the supplied default.
        if(userUUID!=null&&userUUID.length()>0) return true;
        return false;
    }
    /**
     * 3.判断手机号
     */
    public static void judgeMobile(String phone,
                                   final MKBusinessListener mkBusinessListener) {
        // The phone goes under "mobileNo", as in resetCustomerPwd, while register and the login
        // calls send it under "mobile"; keys must match what each endpoint expects.
        HashMap<String,String> param = new HashMap<>();
        param.put("mobileNo", phone);
        MKNetworkWrap.getInstance().post("judgeMobile", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject judgeMobile = "+jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                // Nothing is stored here; the call only reports the server's verdict on the
                // number.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
                    mkBusinessListener.onSuccess(response);
                } else if ("1".equals(response.getReturn_code())){  //已注册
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
     * 4.获取验证码
     */
    public static void getValidCode(String phone,
                                   final MKBusinessListener mkBusinessListener) {
        HashMap<String,String> param = new HashMap<>();
        param.put("mobileNo", phone);
        MKNetworkWrap.getInstance().post("getValidCode", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getValidCode = "+jsonObject.toString());
                // Parsed as GetValidCodeResponse rather than the base model, so the listener
                // receives that type and any extra fields it carries.
                GetValidCodeResponse response = GetValidCodeResponse.parseModel(jsonObject.toString(), GetValidCodeResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code())){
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
     * 5.注册接口
     */
    public static void userRegister(String mobile,String password,String valicateCode,
                                    String deviceUuid,final MKBusinessListener mkBusinessListener) {
        // The verification code is sent under "valicateCode", whereas resetCustomerPwd sends its
        // code under "validCode"; each key is passed exactly as written.
        HashMap<String,String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("valicateCode", valicateCode);
        param.put("deviceUuid", deviceUuid);
        MKNetworkWrap.getInstance().post("userRegister", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject userRegister = "+jsonObject.toString());
                UserRegisterResponse response = UserRegisterResponse.parseModel(jsonObject.toString(), UserRegisterResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                // Success needs both the SUCCESS code and a non-null customerInfo; a SUCCESS reply
                // without customerInfo goes to onFail and stores nothing.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code()) && response.getCustomerInfo() != null){ //成功存储数据
                    // All six values are written before onSuccess runs, so the listener already
                    // sees isLogin return true and can read the new token and profile.
                    MKStorage.setStringValue("token",response.getCustomerInfo().getToken());
                    MKStorage.setStringValue("sessionId",response.getCustomerInfo().getSessionId());
                    MKStorage.setStringValue("userUuid",response.getCustomerInfo().getUserUuid());
                    MKStorage.setStringValue("userName",response.getCustomerInfo().getUserName());
                    MKStorage.setStringValue("userPic",response.getCustomerInfo().getUserPic());
                    MKStorage.setStringValue("userPhone",response.getCustomerInfo().getUserPhone());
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
     * 6.用户账号密码登陆
     */
    public static void userToLogin(final String mobile, final String password, String deviceUuid,
                                   final MKBusinessListener mkBusinessListener) {
        HashMap<String,String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("deviceUuid", deviceUuid);
        MKNetworkWrap.getInstance().post("userToLogin", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject userToLogin = "+jsonObject.toString());
                UserRegisterResponse response = UserRegisterResponse.parseModel(jsonObject.toString(), UserRegisterResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code()) && response.getCustomerInfo() != null){
                    // Password login records "1"; codeUserToLogin and otherUserToLogin record "0",
                    // while userRegister and tokenToLogin leave any earlier value unchanged.
                    MKStorage.setStringValue("loginMethod","1");
                    MKStorage.setStringValue("token",response.getCustomerInfo().getToken());
                    MKStorage.setStringValue("sessionId",response.getCustomerInfo().getSessionId());
                    MKStorage.setStringValue("userUuid",response.getCustomerInfo().getUserUuid());
                    MKStorage.setStringValue("userName",response.getCustomerInfo().getUserName());
                    MKStorage.setStringValue("userPic",response.getCustomerInfo().getUserPic());
                    MKStorage.setStringValue("userPhone",response.getCustomerInfo().getUserPhone());
                    MKStorage.setStringValue("userPassword",null); //明文密码不存本地，并清除以前存下的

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
     * 7.code登陆
     */
    public static void tokenToLogin(String mobile,String password,String deviceUuid,
                                    final MKBusinessListener mkBusinessListener) {
        // Sends the same mobile, password and device fields as userToLogin plus a fixed sessionId
        // string.
        HashMap<String,String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("password", password);
        param.put("deviceUuid", deviceUuid);
        param.put("sessionId", "2121");
        // The endpoint name differs from the method name; the log line below uses the endpoint
        // name.
        MKNetworkWrap.getInstance().post("userToCodeLogin", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject userToCodeLogin = "+jsonObject.toString());
                UserRegisterResponse response = UserRegisterResponse.parseModel(jsonObject.toString(), UserRegisterResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                // Same success rule as registration: the code must be SUCCESS and customerInfo
                // present, otherwise onFail with nothing stored.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code()) && response.getCustomerInfo() != null){ //成功存储数据
                    MKStorage.setStringValue("token",response.getCustomerInfo().getToken());
                    MKStorage.setStringValue("sessionId",response.getCustomerInfo().getSessionId());
                    MKStorage.setStringValue("userUuid",response.getCustomerInfo().getUserUuid());
                    MKStorage.setStringValue("userName",response.getCustomerInfo().getUserName());
                    MKStorage.setStringValue("userPic",response.getCustomerInfo().getUserPic());
                    MKStorage.setStringValue("userPhone",response.getCustomerInfo().getUserPhone());
                    // Clears the stored password like the other logins, but does not write
                    // loginMethod, so a value left by an earlier login stays in place.
                    MKStorage.setStringValue("userPassword",null);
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
     * 8. 忘记密码
     */
    public static void resetCustomerPwd(String mobileNo,String password,String validCode,String deviceUuid,
                                        final MKBusinessListener mkBusinessListener) {
        // The new password and code are sent with a fixed sessionId string; the device id lets the
        // server tie the request to this device.
        HashMap<String,String> param = new HashMap<>();
        param.put("mobileNo", mobileNo);
        param.put("password", password);
        param.put("validCode", validCode);
        param.put("deviceUuid", deviceUuid);
        param.put("sessionId", "1212");
        MKNetworkWrap.getInstance().post("resetCustomerPwd", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject resetCustomerPwd = "+jsonObject.toString());
                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                // A successful reset writes nothing to storage, so the current login state and
                // stored token are unaffected; the caller must log in again to store new session
                // data.
                if(MKResponseCode.SUCCESS.equals(response.getReturn_code())){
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
     * 9. 验证码登录
     */
    public static void codeUserToLogin(String mobile, final String deviceUuid, String code,
                                       final com.garrovia.sdk.Business.MKBusinessListener mkBusinessListener) {
        // The verification code is sent under "code", distinct from the keys used by registration
        // and reset.
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("deviceUuid", deviceUuid);
        param.put("code", code);
        MKNetworkWrap.getInstance().post("codeUserToLogin", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject codeUserToLogin = "+jsonObject.toString());
                UserRegisterResponse response = UserRegisterResponse.parseModel(jsonObject.toString(), UserRegisterResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                // Any reply other than SUCCESS with customerInfo, including SUCCESS with a null
                // customerInfo, is reported as onFail.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code()) && response.getCustomerInfo() != null) {
                    // "0" is shared with third-party login, so loginMethod alone cannot tell a
                    // code login from a third-party one.
                    MKStorage.setStringValue("loginMethod","0");
                    MKStorage.setStringValue("token", response.getCustomerInfo().getToken());
                    MKStorage.setStringValue("sessionId", response.getCustomerInfo().getSessionId());
                    MKStorage.setStringValue("userUuid", response.getCustomerInfo().getUserUuid());
                    MKStorage.setStringValue("userName", response.getCustomerInfo().getUserName());
                    MKStorage.setStringValue("userPic", response.getCustomerInfo().getUserPic());
                    MKStorage.setStringValue("userPhone", response.getCustomerInfo().getUserPhone());
                    MKStorage.setStringValue("userPassword", null);
                    mkBusinessListener.onSuccess(response);
                } else {
                    mkBusinessListener.onFail(response);
                }
            }

            @Override
            public void onError() {
                // Unlike the other calls, a network failure here is logged as an error before the
                // listener is told.
                L.e("http URL codeUserToLogin failed");
                mkBusinessListener.onError();
            }
        });
    }

    /**
     * 10.第三方登陆
     */
    public static void otherUserToLogin(String type, String username, String openid, String deviceUuid, String userPic,
                                        final MKBusinessListener mkBusinessListener) {
        // The third-party identity travels as type, username and openid, with the caller's picture
        // sent alongside.
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("username", username);
        param.put("openid", openid);
        param.put("deviceUuid", deviceUuid);
        param.put("userPic", userPic);
        MKNetworkWrap.getInstance().post("otherUserToLogin", param, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject otherUserToLogin = "+jsonObject.toString());
                UserRegisterResponse response = UserRegisterResponse.parseModel(jsonObject.toString(), UserRegisterResponse.class);
                if (response == null) { mkBusinessListener.onError(); return; }
                // The same success rule as the other logins applies; on onFail nothing from the
                // previous session is touched.
                if (MKResponseCode.SUCCESS.equals(response.getReturn_code()) && response.getCustomerInfo() != null) {
                    MKStorage.setStringValue("loginMethod","0");
                    MKStorage.setStringValue("token",response.getCustomerInfo().getToken());
                    MKStorage.setStringValue("sessionId",response.getCustomerInfo().getSessionId());
                    MKStorage.setStringValue("userUuid",response.getCustomerInfo().getUserUuid());
                    MKStorage.setStringValue("userName",response.getCustomerInfo().getUserName());
                    // The stored picture comes from the server's customerInfo, not from the
                    // userPic argument sent in the request.
                    MKStorage.setStringValue("userPic",response.getCustomerInfo().getUserPic());
                    MKStorage.setStringValue("userPhone",response.getCustomerInfo().getUserPhone());
                    // The stored password is cleared here as in every other login path, so after
                    // any successful login none remains in storage.
                    MKStorage.setStringValue("userPassword",null);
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

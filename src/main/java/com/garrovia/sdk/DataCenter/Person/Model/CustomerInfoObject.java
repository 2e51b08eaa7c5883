/*
 * Serializable user record that groups session credentials with profile fields; every field is a
 * plain string with a getter and a setter and no checks.
 */
package com.garrovia.sdk.DataCenter.Person.Model;

import java.io.Serializable;

/**
 * 用户信息（注册/登录返回）
 */
public class CustomerInfoObject implements Serializable {

    /**
     * Same names as the token and sessionId keys that ApiUtils.getCommonParams reads from
     * MKStorage; nothing here writes them there.
     */
    private String token;
    private String sessionId;
    /**
     * ApiUtils reads a stored value under the key userUuid and sends it as the userId parameter.
     */
    private String userUuid;
    private String userName;
    private String userPic;
    private String userPhone;
    private String userPassword;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}

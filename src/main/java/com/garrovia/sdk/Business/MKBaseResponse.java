/*
 * Extends the base response model with optional top-level token and sessionId strings; both stay
 * null when the JSON lacks them.
 */
package com.garrovia.sdk.Business;

/**
 * 接口返回的基类，部分接口在顶层带 token、sessionId
 */
public class MKBaseResponse extends MKBaseObject {

    private String token;
    private String sessionId;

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
}

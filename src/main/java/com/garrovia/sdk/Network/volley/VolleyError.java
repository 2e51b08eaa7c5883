/*
 * Checked exception that wraps whatever failure RequestQueue caught as its cause.
 */
package com.garrovia.sdk.Network.volley;

/**
 * 请求失败（网络错误或HTTP状态码非2xx）
 */
public class VolleyError extends Exception {

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

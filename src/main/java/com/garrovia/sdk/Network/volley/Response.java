/*
 * Namespace for the two callback interfaces used by requests: one for results and one for errors.
 */
package com.garrovia.sdk.Network.volley;

/**
 * 请求回调
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

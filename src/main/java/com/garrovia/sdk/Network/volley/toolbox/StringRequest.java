/*
 * Request that decodes the whole reply body as UTF-8 text and passes it to an optional success
 * listener on delivery.
 */
package com.garrovia.sdk.Network.volley.toolbox;

import com.garrovia.sdk.Network.volley.Request;
import com.garrovia.sdk.Network.volley.Response;

/**
 * 返回字符串（UTF-8）的请求
 */
public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseResponse(byte[] data) throws Exception {
        // Invalid UTF-8 byte sequences are replaced, not rejected.
        return new String(data, "UTF-8");
    }

    @Override
    protected void deliverResponse(String response) {
        // Without a listener, the decoded text is discarded.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}

/*
 * Minimal request base that stores the method, URL and error listener. Subclasses supply parsing
 * and delivery, which RequestQueue calls on a worker thread and on the main thread respectively.
 */
package com.garrovia.sdk.Network.volley;

import java.util.Map;

/**
 * 请求基类（精简版volley）
 */
public abstract class Request<T> {

    public interface Method {
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * POST的表单参数
     */
    protected Map<String, String> getParams() {
        // Null means an empty body; RequestQueue encodes null as zero bytes.
        return null;
    }

    /**
     * 后台线程中把返回的字节转为结果
     */
    protected abstract T parseResponse(byte[] data) throws Exception;

    /**
     * 主线程中分发结果
     */
    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // A request built without an error listener drops failures silently.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

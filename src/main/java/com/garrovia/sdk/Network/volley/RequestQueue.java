/*
 * Runs each added request on a cached thread pool: it connects, writes form parameters for POST,
 * reads the whole body, lets the request parse it, then posts the result or the error to the main
 * looper. Any exception along the way becomes a VolleyError passed to deliverError, and replies
 * may arrive in any order.
 */
package com.garrovia.sdk.Network.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：后台线程执行HTTP请求，主线程回调
 */
public class RequestQueue {

    /**
     * Used for connecting and for each read wait, so a body that trickles in slowly can take
     * longer than ten seconds overall.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * No thread cap: each concurrent request gets its own thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        try {
            // Download and parse both run here off the main thread, so a parse exception is
            // reported the same way as a network failure.
            final T result = request.parseResponse(execute(request));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(result);
                }
            });
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverError(new VolleyError(e));
                }
            });
        }
    }

    private byte[] execute(Request<?> request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (request.getMethod() == Request.Method.POST) {
                byte[] body = encodeParams(request.getParams());
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // Fixed-length streaming needs the exact byte count up front, which is why the
                // body is encoded before the connection is configured.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // Statuses outside 200 to 299 fail before the body is read; a 404, for example,
            // becomes IOException "HTTP 404 " plus the URL and reaches deliverError.
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " " + request.getUrl());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] encodeParams(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                // A null value is sent as empty, so {a=null} encodes as a=.
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Form encoding turns a space into + and & into %26, so {q=a b} yields q=a+b.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return body.toString().getBytes("UTF-8");
    }
}

/*
 * Singleton that sends form POSTs through the queue built in init and reports each reply to a
 * NetworkListener. The raw reply text is parsed with org.json: a JSON object goes to onSuccess,
 * while a parse failure or any request error goes to onError. Both callbacks run on the main
 * thread because RequestQueue delivers there. init must run first, since post calls add on the
 * queue field that only init sets.
 */
package com.garrovia.sdk.Network;

import android.content.Context;

import com.garrovia.sdk.Network.volley.Request;
import com.garrovia.sdk.Network.volley.RequestQueue;
import com.garrovia.sdk.Network.volley.Response;
import com.garrovia.sdk.Network.volley.VolleyError;
import com.garrovia.sdk.Network.volley.toolbox.StringRequest;
import com.garrovia.sdk.Network.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 网络请求：表单POST，返回json对象
 */
public class MKNetwork {

    private static MKNetwork instance;
    private RequestQueue requestQueue;

    public static synchronized MKNetwork getInstance() {
        if (instance == null) {
            instance = new MKNetwork();
        }
        return instance;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * 返回json对象 → onSuccess，其他返回或无返回 → onError
     */
    public void post(String url, final Map<String, String> params, final NetworkListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    // A top-level JSON array or plain text throws here, so only object replies
                    // reach onSuccess.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    listener.onError();
                    return;
                }
                listener.onSuccess(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map itself; RequestQueue encodes it into the POST body on a
                // background thread.
                return params;
            }
        };
        requestQueue.add(request);
    }

    public interface NetworkListener {
        void onSuccess(JSONObject jsonObject);

        void onError();
    }
}

/*
 * Builds a new, independent RequestQueue on each call, and each queue has its own thread pool.
 */
package com.garrovia.sdk.Network.volley.toolbox;

import android.content.Context;

import com.garrovia.sdk.Network.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}

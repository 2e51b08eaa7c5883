/*
 * Logging wrappers around android.util.Log, gated by a compile-time DEBUG constant; messages pass
 * through String.valueOf, so a null message logs as "null".
 */
package com.garrovia.sdk.Utils;

import android.util.Log;

/**
 * 日志，DEBUG为false时不输出
 */
public class L {

    private static final boolean DEBUG = true;
    private static final String TAG = "MK";

    public static void i(String msg) {
        if (DEBUG) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (DEBUG) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (DEBUG) Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Wraps the private SharedPreferences file of the given name, opened through the static
 * MockuaiLib.CONTEXT, which must already hold a Context; each getInstance call builds a new
 * wrapper, and put writes one int asynchronously with apply.
 */
package com.gartavio.eeo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrovia.sdk.Base.MockuaiLib;

/**
 * 按文件名取用的 SharedPreferences
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = MockuaiLib.CONTEXT.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}

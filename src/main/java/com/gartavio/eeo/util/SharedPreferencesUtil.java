/*
 * Stores values in the private share_data preferences using only two types: a Boolean is stored as
 * a boolean, and anything else as its String.valueOf text.
 */
package com.gartavio.eeo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（文件 share_data）
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // For example, 5 is stored as "5" and null as the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            // The type of the default decides which getter is used. get(ctx, "n", 0) returns a
            // String such as "0", never an Integer.
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, String.valueOf(defaultValue));
    }
}

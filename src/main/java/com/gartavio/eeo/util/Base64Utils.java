/*
 * Decodes Base64 with Android's default flags and reads the bytes as UTF-8 text.
 */
package com.gartavio.eeo.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 解码
 */
public class Base64Utils {

    /**
     * Base64 内容解码成 UTF-8 字符串
     */
    public static String getUidFromBase64(String str) {
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(str, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}

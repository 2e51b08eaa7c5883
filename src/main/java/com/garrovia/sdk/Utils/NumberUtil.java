/*
 * Lenient int parsing that never throws.
 */
package com.garrovia.sdk.Utils;

public class NumberUtil {

    /**
     * 字符串转int，有小数点时取整数部分，解析失败返回0
     */
    public static int strToInt(String str) {
        if (str == null) return 0;
        int dot = str.indexOf('.');
        // Truncates and never rounds: "12.9" gives 12, while ".5" leaves "", which fails to parse
        // and gives 0.
        if (dot >= 0) str = str.substring(0, dot);
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

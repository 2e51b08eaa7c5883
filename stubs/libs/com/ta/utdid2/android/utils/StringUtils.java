// 代替 utdid 包里的 com.ta.utdid2.android.utils.StringUtils（只用到 isEmpty）
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

/*
 * Saves an int as its decimal text under the cartNum storage key; for example, 3 is stored as "3".
 */
package com.garrovia.sdk.Utils;

import android.content.Context;

public class DataUtil {

    /**
     * 保存购物车数量
     */
    public static void setCartNum(Context context, int num) {
        MKStorage.setStringValue("cartNum", String.valueOf(num));
    }
}

// 代替极光 SDK 的 cn.jiguang.api.utils.JCollectionAuth：推送服务不在此重建，setAuth 什么也不做
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}

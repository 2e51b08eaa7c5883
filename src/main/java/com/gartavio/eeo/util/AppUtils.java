/*
 * Returns the application's label as a plain string, resolving a label resource through the
 * PackageManager.
 */
package com.gartavio.eeo.util;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    /** 应用名称（清单中的 label） */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}

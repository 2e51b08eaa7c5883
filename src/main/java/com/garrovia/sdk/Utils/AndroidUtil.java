/*
 * Static helpers that read device identity, screen size, connection type and carrier name from
 * Android system services. The network-type and carrier helpers return "" when the needed service
 * is missing, and network type also returns "" when nothing is connected.
 */
package com.garrovia.sdk.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class AndroidUtil {

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDevicedId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        // Values come from the resources' display metrics in pixels, not in density-independent
        // units.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前网络类型：wifi、2g、3g、4g、5g，无网络时为""
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "";
        // Wi-Fi is checked by connection type before any mobile subtype, so its subtype is never
        // consulted.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Every other subtype, including UMTS, HSPA and unknown, is reported as 3g; for
            // example, a connected link with NETWORK_TYPE_UNKNOWN gives "3g".
            default:
                return "3g";
        }
    }

    /**
     * Gives the same result under a second name by delegating directly.
     */
    public static String getCurrentNetwork_Type(Context context) {
        return getCurrentNetworkType(context);
    }

    /**
     * 运营商名称，例如：中国移动、中国联通、中国电信
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetworkOperator_Name(Context context) {
        return getNetworkOperatorName(context);
    }
}

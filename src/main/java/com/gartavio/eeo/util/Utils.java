/*
 * Static helpers for the app: login state read from the stored userUuid, a temporary-token request
 * keyed by device id, badge-count text, time-of-day formatting, and ending a pull-to-refresh or
 * load-more.
 */
package com.gartavio.eeo.util;

import android.content.Context;
import android.text.TextUtils;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.MKStorage;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * 获取用户是否登陆
     *
     * @return boolean 是否登陆
     */
    public static boolean isLogin() {
        // Logged in exactly when a non-empty userUuid is stored; the "" default covers a missing
        // key.
        String uid = MKStorage.getStringValue("userUuid", "");

        return !TextUtils.isEmpty(uid);
    }

    /**
     * 获取userid
     *
     * @return 用户uuid
     */
    public static String getUserUuid() {
        // Returns "" when no user is stored.
        return MKStorage.getStringValue("userUuid", "");
    }

    /**
     * 获取临时token
     *
     * @param ctx 上下文
     */
    public static void getTempToken(Context ctx) {
        // The request is sent with the device id, and its outcome is not acted on in these
        // callbacks.
        String uuid = AndroidUtil.getDevicedId(ctx);
        PersonDataCenter.getTmpToken(uuid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
            }

            @Override
            public void onFail(MKBaseObject result) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * count读取数字
     *
     * @param count 前端传进来的count值
     * @return 读取出来的数字
     */
    public static String countNum(String count) {
        // Decided by length, not value, after removing spaces: " 7 " gives "7", and "120" or "005"
        // give "99+". An empty result gives "1".
        String stripped = count.replaceAll(" ", "");
        if (!TextUtils.isEmpty(stripped)) {
            if (stripped.length() < 3) {
                return stripped;
            } else {
                return "99+";
            }
        } else {
            return "1";
        }
    }

    /**
     * count读取数字
     *
     * @param count 前端传进来的count值
     * @return 读取出来的数字
     */
    public static String countNumS(String count) {
        // Same rule as countNum with one more digit allowed: "999" stays, "1000" gives "999+", and
        // empty gives "1".
        count = count.replaceAll(" ", "");
        if (!TextUtils.isEmpty(count)) {
            if (count.length() < 4) {
                return count;
            } else {
                return "999+";
            }
        } else {
            return "1";
        }
    }

    /**
     * 时间转换方法
     *
     * @param time 时间戳
     * @return 时间字符串
     */
    public static String formatTime(long time) {

        // The input is in seconds and is scaled to milliseconds as a long; it is formatted as
        // HH:mm in the default time zone, e.g. 3600 shows 01:00 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Long timestamp = Long.valueOf(time) * 1000;
        return sdf.format(new Date(timestamp));
    }

    /**
     * 请求结束（含失败、无数据）时收起下拉刷新或加载更多
     *
     * @param isFirst 是否第一页（下拉刷新）
     */
    public static void completePull(PtrClassicFrameLayout ptr, boolean isFirst) {
        // The first page ends the pull-down refresh; any later page ends the load-more instead.
        if (isFirst) ptr.refreshComplete(); else ptr.loadMoreComplete(false);
    }
}

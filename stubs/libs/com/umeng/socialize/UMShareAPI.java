// 代替友盟分享 SDK 的 UMShareAPI：默认当作手机上没有装 QQ、微信、微博——isInstall 为 false，getPlatformInfo / doOauthVerify 在主线程回调 onCancel（从不回调 onError）。
// 只有测试自己调用 setInstalledForTest / setAccountForTest 才改变；resetForTest 恢复默认。
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    static final Set<SHARE_MEDIA> installed = EnumSet.noneOf(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * 测试用：把某平台的客户端当作已安装
     */
    public static void setInstalledForTest(SHARE_MEDIA platform, boolean isInstalled) {
        if (isInstalled) installed.add(platform);
        else installed.remove(platform);
    }

    /**
     * 测试用：某平台授权成功后交给 onComplete 的帐号资料；null 表示回到默认（onCancel）
     */
    public static void setAccountForTest(SHARE_MEDIA platform, Map<String, String> data) {
        if (data != null) accounts.put(platform, new HashMap<>(data));
        else accounts.remove(platform);
    }

    /**
     * 测试用：恢复默认
     */
    public static void resetForTest() {
        installed.clear();
        accounts.clear();
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The activity is ignored and only the test set is checked, whereas the real SDK checks the
     * device for the client app.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed.contains(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, listener);
    }

    /**
     * Empty body here, whereas the real Umeng SDK passes this result on to the platform's handler
     * so the auth listener gets called; in this stub, answer() already delivers the callback, so
     * this call does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void answer(final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = accounts.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) listener.onComplete(platform, 0, new HashMap<>(data));
                else listener.onCancel(platform, 0);
            }
        });
    }
}

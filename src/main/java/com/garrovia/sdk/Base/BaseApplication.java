/*
 * Starts MockuaiLib with the application, then stores the launch time in milliseconds as a string
 * under appStartTime. The init call runs first because the MKStorage write reaches
 * SharedPreferences through MockuaiLib.CONTEXT. The static share-init method has an empty body.
 */
package com.garrovia.sdk.Base;

import android.app.Application;

import com.garrovia.sdk.Utils.MKStorage;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MockuaiLib.getInstance().init(this);
        //启动时间（毫秒），退出时上报在线时长用
        MKStorage.setStringValue("appStartTime", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 友盟分享初始化，用户同意隐私协议后调用。
     * 分享SDK在本工程中只是替身（stubs/libs），没有需要初始化的内容。
     */
    public static void initUmengShareData() {
    }
}

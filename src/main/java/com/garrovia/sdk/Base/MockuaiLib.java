/*
 * Keeps the application context in a public static field and hands it to the network and image
 * singletons; init must run before those or MKNetworkWrap are used, since they read it.
 */
package com.garrovia.sdk.Base;

import android.content.Context;

import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Network.MKNetwork;

/**
 * SDK初始化，持有全局Context
 */
public class MockuaiLib {

    public static Context CONTEXT;

    private static MockuaiLib instance;

    public static synchronized MockuaiLib getInstance() {
        if (instance == null) {
            instance = new MockuaiLib();
        }
        return instance;
    }

    public void init(Context context) {
        CONTEXT = context.getApplicationContext();
        MKNetwork.getInstance().init(CONTEXT);
        MKImage.getInstance().init(CONTEXT);
    }
}

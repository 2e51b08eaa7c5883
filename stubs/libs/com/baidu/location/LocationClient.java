// 代替百度定位 SDK 的 LocationClient：start / stop 什么也不做，不会有定位结果；
// 只有测试自己调用 setFixForTest(城市名) 后，start() 才在主线程把这个结果交给登记的监听器一次
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private static String fixCity;
    private BDLocationListener listener;

    /**
     * 测试用：设定之后 start() 交出的城市；null 恢复默认（没有结果）
     */
    public static void setFixForTest(String city) {
        fixCity = city;
    }

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        final String city = fixCity;
        final BDLocationListener l = listener;
        if (city == null || l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onReceiveLocation(new BDLocation(city));
            }
        });
    }

    /**
     * Unlike Baidu's LocationClient, which ends location updates on stop, this stop does nothing,
     * so a fix that start already posted still reaches the listener.
     */
    public void stop() {
    }
}

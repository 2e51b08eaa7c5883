// 代替百度定位 SDK 的 BDLocationListener（应用对两个方法都写了 @Override）
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}

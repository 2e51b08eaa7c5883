// 代替 QQ 互联 SDK 的 com.tencent.tauth.Tencent：setIsPermissionGranted 什么也不做
package com.tencent.tauth;

public class Tencent {

    /**
     * The body is empty here, while the QQ SDK stores this flag.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }
}

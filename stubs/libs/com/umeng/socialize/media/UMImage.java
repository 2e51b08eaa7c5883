// 代替友盟分享 SDK 的 UMImage（分享缩略图），替身不保存任何内容
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}

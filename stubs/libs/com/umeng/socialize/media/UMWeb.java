// 代替友盟分享 SDK 的 UMWeb（分享的网页），替身不保存任何内容
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    /**
     * Dropped here; Umeng's UMWeb keeps the title for sharing.
     */
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}

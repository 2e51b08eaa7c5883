// 代替 versionchecklib v2 的 UIData：更新对话框的标题、内容和下载地址
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    private String title;
    private String content;
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}

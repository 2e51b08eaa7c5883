/*
 * Read-only holder of version data: no constructor or setter here fills the fields, and every
 * value, the version code and force flag included, is kept as a String that callers must compare
 * or parse themselves.
 */
package com.gartavio.eeo.service;

/**
 * 版本信息（getAppVersion 的 versionDetail）
 */
public class VersionModel {
    //版本名，如 1.0.0
    private String version;
    //版本号，与本机 versionCode 比较
    private String versionCode;
    //"1" 强制更新
    private String isforce;
    //安装包下载地址
    private String appDownloadUrl;
    //更新说明，多条用";"隔开
    private String desc;

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getIsforce() {
        return isforce;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getDesc() {
        return desc;
    }
}

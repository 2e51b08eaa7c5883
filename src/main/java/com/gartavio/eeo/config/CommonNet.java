/*
 * Shared constants: the two agreement page addresses opened from the consent screen, and the
 * preference store name and key used to save the consent choice.
 */
package com.gartavio.eeo.config;

public class CommonNet {
    public final static String PRIVATE_PROTOCO = "http://www.news.example/m/agreement/privacy.html"; // 隐私协议
    public final static String USER_PROTOCO = "http://www.news.example/m/agreement/service.html";//服务协议
    public final static String SP_PRIVACY = "privacy";
    public final static String SP_AGREE_PRIVACY = "agree_privacy";
}

// 代替友盟分享 SDK 的 SHARE_MEDIA：只列出本应用用到的平台；toString() 是枚举默认的常量名（"QQ"、"WEIXIN"、"SINA"…），应用把它发给服务器
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}

/*
 * Response holding three social account binding flags, an app binding flag, a show flag, a mobile
 * number and a user ID, each as a string, on top of what MKBaseResponse holds. Accessors are
 * plain, and toString lists all seven fields.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class JudgeBindResponse extends MKBaseResponse {
    /**
     * 是否显示绑定条
     */
    private String is_show;
    /**
     * QQ是否绑定
     */
    private String isBand_qq;
    /**
     * 微信是否绑定
     */
    private String isBand_weixin;
    /**
     * 新浪微博是否绑定
     */
    private String isBand_weibo;
    /**
     * Unlike the show flag and the three social flags above, which start null, mobile, uuid and
     * isBand_app start as empty strings, so reading them before any setter runs gives "" rather
     * than null.
     */
    private String mobile = "";
    /**
     * 用户ID
     */
    private String uuid = "";
    /**
     * e&o是否绑定
     */
    private String isBand_app = "";

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIsBand_app() {
        return isBand_app;
    }

    public void setIsBand_app(String isBand_app) {
        this.isBand_app = isBand_app;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIsBand_qq(String isBand_qq) {
        this.isBand_qq = isBand_qq;
    }

    public String getIsBand_qq() {
        return isBand_qq;
    }

    public void setIsBand_weixin(String isBand_weixin) {
        this.isBand_weixin = isBand_weixin;
    }

    public String getIsBand_weixin() {
        return isBand_weixin;
    }

    public void setIsBand_weibo(String isBand_weibo) {
        this.isBand_weibo = isBand_weibo;
    }

    public String getIsBand_weibo() {
        return isBand_weibo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        // Fields are joined in declaration order; a null field prints as null, so output like
        // is_show='null' means that field is null, while mobile='' shows the empty default.
        return "JudgeBindResponse{" +
                "is_show='" + is_show + '\'' +
                ", isBand_qq='" + isBand_qq + '\'' +
                ", isBand_weixin='" + isBand_weixin + '\'' +
                ", isBand_weibo='" + isBand_weibo + '\'' +
                ", mobile='" + mobile + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isBand_app='" + isBand_app + '\'' +
                '}';
    }
}

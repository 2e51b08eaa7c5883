/*
 * Holds two strings on top of MKBaseResponse, qd_ad_img and qd_ad_link. The accessors keep the
 * snake_case field names, so the getters are getQd_ad_img and getQd_ad_link.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 广告，返回图片地址和点下后的链接地址
 */
public class QdAdResponse extends MKBaseResponse{

    private String qd_ad_link;
    private String qd_ad_img;

    public String getQd_ad_link() {
        return qd_ad_link;
    }

    public void setQd_ad_link(String qd_ad_link) {
        this.qd_ad_link = qd_ad_link;
    }

    public String getQd_ad_img() {
        return qd_ad_img;
    }

    public void setQd_ad_img(String qd_ad_img) {
        this.qd_ad_img = qd_ad_img;
    }
}

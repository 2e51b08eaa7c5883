/*
 * Serializable holder for one product review: content, score, time, a picture flag, and the
 * reviewer's name and id, each kept as a raw string. It has no logic beyond paired getters and
 * setters, so any parsing of score or time falls to callers.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 商品评论内容
 */
public class ProductAppraiseModel implements Serializable {

    /**
     * 评论内容
     */
    private String appContent;

    /**
     * 评论分数
     */
    private String appScore;

    /**
     * 评论时间
     */
    private String appTime;

    /**
     * 是不是带有图片
     */
    private String hasShowPic;

    /**
     * 用户名字
     */
    private String customerName;

    /**
     * 用户uuid
     */
    private String customerUuid;

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }

    /**
     * The score is text, so callers must convert it before comparing or averaging.
     */
    public String getAppScore() {
        return appScore;
    }

    public void setAppScore(String appScore) {
        this.appScore = appScore;
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    /**
     * hasShowPic is a text flag, not a boolean. Its accepted values come from the data source.
     */
    public String getHasShowPic() {
        return hasShowPic;
    }

    public void setHasShowPic(String hasShowPic) {
        this.hasShowPic = hasShowPic;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerUuid() {
        return customerUuid;
    }

    public void setCustomerUuid(String customerUuid) {
        this.customerUuid = customerUuid;
    }
}

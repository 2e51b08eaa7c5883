/*
 * Serializable record for one activity sign-up, with three text fields and plain accessors;
 * SignUpResponse carries an array of them.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import java.io.Serializable;

public class SignUp implements Serializable {
    /**
     * 活动主题
     */
    private String activityTitle;
    /**
     * 报名时间
     */
    private String signTime;
    /**
     * 是否已经报名
     */
    private String isSigned;


    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignTime() {
        return signTime;
    }

    /**
     * The signed state is a string rather than a boolean, so its values are whatever the caller
     * stores, including null.
     */
    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public String getIsSigned() {
        return isSigned;
    }

}

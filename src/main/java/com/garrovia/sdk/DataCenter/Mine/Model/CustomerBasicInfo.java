/*
 * Serializable profile record for one customer: the nine profile fields also found in
 * UserBasicInfoModel, plus three message and news counters and a points value, all as strings.
 * UserBasicInfoResponse carries one of these. Nothing links the two profile classes here, so a
 * field added to one has to be added to the other by hand if both should stay alike.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import java.io.Serializable;

public class CustomerBasicInfo implements Serializable {
    /**
     * 手机号
     */
    private String mobileNo;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 性别
     */
    private String sex;
    /**
     * 行业职位
     */
    private String position;
    /**
     * 城市
     */
    private String city;
    /**
     * 学历
     */
    private String eduLevel;
    /**
     * 收入
     */
    private String income;
    /**
     * 年龄
     */
    private String age;
    /**
     * 职业路线
     */
    private String careerPath;
    // 系统消息条数
    private String systemMsgCount;
    // 资讯收藏条数
    private String collectedNewsCount;
    // 资讯点赞条数
    private String praiseNewsCount;

    /**
     * 用户积分
     */
    private String integration;

    /**
     * The points value is text, not a number; the getter returns exactly what the setter last
     * stored, or null.
     */
    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setCareerPath(String careerPath) {
        this.careerPath = careerPath;
    }

    public String getCareerPath() {
        return careerPath;
    }
    /**
     * Income, like age, is held as a string, so its range and units are whatever the caller
     * supplies; no check is made.
     */
    public void setIncome(String income) {

        this.income = income;
    }

    public String getIncome() {
        return income;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setEduLevel(String eduLevel) {
        this.eduLevel = eduLevel;
    }

    public String getEduLevel() {
        return eduLevel;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }


    /**
     * The three counters follow; each is a string such as "3" and must be parsed before any
     * arithmetic. Nothing here keeps them in step with actual message or news lists.
     */
    public void setSystemMsgCount(String systemMsgCount) {
        this.systemMsgCount = systemMsgCount;
    }

    public String getSystemMsgCount() {
        return systemMsgCount;
    }

    public void setCollectedNewsCount(String collectedNewsCount) {
        this.collectedNewsCount = collectedNewsCount;
    }

    public String getCollectedNewsCount() {
        return collectedNewsCount;
    }

    public void setPraiseNewsCount(String praiseNewsCount) {
        this.praiseNewsCount = praiseNewsCount;
    }

    public String getPraiseNewsCount() {
        return praiseNewsCount;
    }

}

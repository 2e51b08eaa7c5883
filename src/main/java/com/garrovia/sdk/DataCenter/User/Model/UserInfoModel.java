/*
 * Write-only string fields with setters and no getters; their values can be read back only through
 * serialization or reflection.
 */
package com.garrovia.sdk.DataCenter.User.Model;

import java.io.Serializable;

/**
 * 个人中心用户模型（本地保存）
 */
public class UserInfoModel implements Serializable {

    private String sex;
    private String nickName;
    private String birthday;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}

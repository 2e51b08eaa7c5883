package com.garrovia.sdk.DataCenter.User.Model;

import java.io.Serializable;

/**
 * 用户模型（本地保存）
 */
public class UserModel implements Serializable {
}

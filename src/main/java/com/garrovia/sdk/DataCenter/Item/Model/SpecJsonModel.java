/*
 * Name and value strings with getters only, so their values must be set through field reflection,
 * such as Gson.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

import java.io.Serializable;

/**
 * 商品属性：名称和值
 */
public class SpecJsonModel implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Immutable code and name pair set once in the constructor; there are no setters, and neither
 * value is checked for null.
 */
package com.garrovia.sdk.Model;

import java.io.Serializable;

/**
 * 地区单位（省、市、区、街道）：编码和名称
 */
public class Unit implements Serializable {

    private String code;
    private String name;

    public Unit(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

/*
 * Serializable feature switch made of a description, a key name and a state, all strings with
 * getters and setters.
 */
package com.garrovia.sdk.Model;

import java.io.Serializable;

/**
 * 功能开关（functionSwitch：0-开启，1-暂停）
 */
public class SwitchModel implements Serializable {

    private String switchDesc;
    private String switchKeyName;
    /**
     * The state is a string, so callers test it with equals against text values such as "0", not
     * numerically.
     */
    private String functionSwitch;

    public String getSwitchDesc() {
        return switchDesc;
    }

    public void setSwitchDesc(String switchDesc) {
        this.switchDesc = switchDesc;
    }

    public String getSwitchKeyName() {
        return switchKeyName;
    }

    public void setSwitchKeyName(String switchKeyName) {
        this.switchKeyName = switchKeyName;
    }

    public String getFunctionSwitch() {
        return functionSwitch;
    }

    public void setFunctionSwitch(String functionSwitch) {
        this.functionSwitch = functionSwitch;
    }
}

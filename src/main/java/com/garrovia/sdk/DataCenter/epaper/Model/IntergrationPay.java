/*
 * One points-based subscription option from the getSubscribeRules reply: a rule uuid, a duration
 * and a points cost.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

public class IntergrationPay implements Serializable {
    private String ruleUuid; // 条件id
    /**
     * Duration and points cost are both kept as strings, so callers must parse them before doing
     * arithmetic.
     */
    private String keepLong; // 订阅时间
    private String intergration; // 订阅积分

    public void setRuleUuid(String ruleUuid) {
        this.ruleUuid = ruleUuid;
    }
    public String getRuleUuid() {
        return ruleUuid;
    }

    public void setKeepLong(String keepLong) {
        this.keepLong = keepLong;
    }
    public String getKeepLong() {
        return keepLong;
    }

    public void setIntergration(String intergration) {
        this.intergration = intergration;
    }
    public String getIntergration() {
        return intergration;
    }

}

/*
 * One money-based subscription option from the getSubscribeRules reply: a rule uuid, a duration
 * and a price.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

public class MoneyPay implements Serializable {
    private String ruleUuid; // 条件id
    private String keepLong; // 订阅时间
    /**
     * The price is kept as a string; parse it before comparing or adding amounts.
     */
    private String money; // 订阅价格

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

    public void setMoney(String money) {
        this.money = money;
    }
    public String getMoney() {
        return money;
    }
}

/*
 * Groups the subscription options from getSubscribeRules into a money list and a points list.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

public class Rules implements Serializable {
    private MoneyPay[] moneyPay; // 可以使用现金的方式订阅
    private IntergrationPay[] intergrationPay; // 可以使用积分的方式订阅

    /**
     * Both getters return the stored arrays themselves, so edits made by a caller change this
     * object.
     */
    public MoneyPay[] getMoneyPay() {
        return moneyPay;
    }

    public void setMoneyPay(MoneyPay[] moneyPay) {
        this.moneyPay = moneyPay;
    }

    public IntergrationPay[] getIntergrationPay() {
        return intergrationPay;
    }

    public void setIntergrationPay(IntergrationPay[] intergrationPay) {
        this.intergrationPay = intergrationPay;
    }
}

/*
 * Reply of getSubscribeRules: the base response, a payment address string, and the Rules object
 * with both option lists.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class SubRulesResponse extends MKBaseResponse {
    private String apppayUrl; // 订阅支付地址
    private Rules rules;

    public String getApppayUrl() {
        return apppayUrl;
    }

    public void setApppayUrl(String apppayUrl) {
        this.apppayUrl = apppayUrl;
    }

    public Rules getRules() {
        return rules;
    }

    public void setRules(Rules rules) {
        this.rules = rules;
    }
}

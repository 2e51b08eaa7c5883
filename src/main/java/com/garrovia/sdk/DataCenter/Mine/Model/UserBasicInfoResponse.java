/*
 * Response wrapping one CustomerBasicInfo, not the leaner UserBasicInfoModel, so counters and
 * points travel with the profile; null until set.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class UserBasicInfoResponse extends MKBaseResponse {

    private CustomerBasicInfo customerBasicInfo;

    public CustomerBasicInfo getCustomerBasicInfo() {
        return customerBasicInfo;
    }

    public void setCustomerBasicInfo(CustomerBasicInfo customerBasicInfo) {
        this.customerBasicInfo = customerBasicInfo;
    }
}

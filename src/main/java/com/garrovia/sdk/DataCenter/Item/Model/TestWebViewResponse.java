/*
 * Response model for the test request. It adds the neirong content object to the base response
 * fields and is filled by parseModel.
 */
package com.garrovia.sdk.DataCenter.Item.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class TestWebViewResponse extends MKBaseResponse {

    /**
     * json内容
     */
    private WebContentModel neirong;

    public WebContentModel getNeirong() {
        return neirong;
    }

    public void setNeirong(WebContentModel neirong) {
        this.neirong = neirong;
    }
}

/*
 * Response holding an array of PicInfo entries, stored and returned by reference; null until set.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class PicInfoResponse extends MKBaseResponse {
    private PicInfo[] picInfo;

    public PicInfo[] getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PicInfo[] picInfo) {
        this.picInfo = picInfo;
    }
}

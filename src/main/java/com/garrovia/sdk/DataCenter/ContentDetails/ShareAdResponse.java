/*
 * Reply model for the shareAd request: the base response plus two strings, the share ad image and
 * the share ad title, parsed by getShareAd in ContentDetailsDataCenter and then passed to the
 * listener.
 */
package com.garrovia.sdk.DataCenter.ContentDetails;

import com.garrovia.sdk.Business.MKBaseResponse;

public class ShareAdResponse extends  MKBaseResponse{

    private String share_ad_img;

    private String share_ad_title;

    public String getShare_ad_img() {
        return share_ad_img;
    }

    public void setShare_ad_img(String share_ad_img) {
        this.share_ad_img = share_ad_img;
    }

    public String getShare_ad_title() {
        return share_ad_title;
    }

    public void setShare_ad_title(String share_ad_title) {
        this.share_ad_title = share_ad_title;
    }
}

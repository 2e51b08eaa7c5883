/*
 * Reply model for the detailAd request: the base response plus one DetailAdModel, parsed by
 * getDetailAd in ContentDetailsDataCenter before it reaches the listener.
 */
package com.garrovia.sdk.DataCenter.ContentDetails;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.DetailAdModel;

public class DetailAdResponse extends MKBaseResponse{

   private DetailAdModel ad;

    public DetailAdModel getAd() {
        return ad;
    }

    public void setAd(DetailAdModel ad) {
        this.ad = ad;
    }
}

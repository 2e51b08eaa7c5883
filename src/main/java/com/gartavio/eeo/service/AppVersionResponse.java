package com.gartavio.eeo.service;

import com.garrovia.sdk.Business.MKBaseResponse;

public class AppVersionResponse extends MKBaseResponse {

    private VersionModel versionDetail;

    public VersionModel getVersionDetail() {
        return versionDetail;
    }

    public void setVersionDetail(VersionModel versionDetail) {
        this.versionDetail = versionDetail;
    }
}

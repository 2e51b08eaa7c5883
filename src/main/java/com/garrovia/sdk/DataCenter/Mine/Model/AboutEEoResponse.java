/*
 * Response that adds one URL string, null until set, to whatever it inherits from MKBaseResponse.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class AboutEEoResponse extends MKBaseResponse {
    /**
     * 关于E&O的URL
     */
    private String aboutUrl;

    public String getAboutUrl() {
        return aboutUrl;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }
}

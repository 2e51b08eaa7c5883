/*
 * One paper in the getEPagerNewsList reply: cover, date, version serial, uuid and subscription
 * flag, all kept as strings.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

public class EPagerNews implements Serializable {
    private String coverPic; // 报纸封面
    private String dateTime; // 报纸日期
    private String versionSerial; // 本报版本号
    /**
     * This uuid is the value getArticleList takes as ePagerNewsUuid to load the paper's boards.
     */
    private String ePagernNewsUuid; // 版本UUID
    /**
     * Holds "no" or "yes" as text; compare it with equals, not as a boolean.
     */
    private String isSubscribed; // 是否订阅；no, yes

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
    public String getCoverPic() {
        return coverPic;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public String getDateTime() {
        return dateTime;
    }

    public void setVersionSerial(String versionSerial) {
        this.versionSerial = versionSerial;
    }
    public String getVersionSerial() {
        return versionSerial;
    }

    public void setEPagernNewsUuid(String ePagernNewsUuid) {
        this.ePagernNewsUuid = ePagernNewsUuid;
    }
    public String getEPagernNewsUuid() {
        return ePagernNewsUuid;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
    public String getIsSubscribed() {
        return isSubscribed;
    }

}

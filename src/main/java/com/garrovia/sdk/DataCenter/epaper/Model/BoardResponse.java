/*
 * Reply of getArticleList: the base response plus one paper's cover, date, version serial, uuid
 * and subscription flag, its paging data, and its boards with their articles.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

public class BoardResponse extends MKBaseResponse {
    private String coverPic; // 报纸封面
    private String dateTime; // 报纸日期
    private String versionSerial; // 本报版本号
    /**
     * Spelled the same as the request key that getArticleList sends.
     */
    private String ePagernNewsUuid;
    /**
     * Held as the text "no" or "yes" rather than a boolean, so callers compare strings with
     * equals.
     */
    private String isSubscribed; // no, yes
    /**
     * Paging data uses the PagesModel type from the content-details package.
     */
    private PagesModel pages; // 翻页列表
    /**
     * Each Board groups its BoardDetail articles under one board name.
     */
    private Board[] ePagerNews; // 所有版面的文章

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getVersionSerial() {
        return versionSerial;
    }

    public void setVersionSerial(String versionSerial) {
        this.versionSerial = versionSerial;
    }

    public String getePagernNewsUuid() {
        return ePagernNewsUuid;
    }

    public void setePagernNewsUuid(String ePagernNewsUuid) {
        this.ePagernNewsUuid = ePagernNewsUuid;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }

    public Board[] getePagerNews() {
        return ePagerNews;
    }

    public void setePagerNews(Board[] ePagerNews) {
        this.ePagerNews = ePagerNews;
    }
}

/*
 * Reply of getEPagerNewsList: the base response, its paging data and the array of papers on the
 * requested page.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

public class EPagerNewsResponse extends MKBaseResponse {
    private PagesModel pages; // 分页信息
    private EPagerNews[] ePagerNews; // 电子报纸集合

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public EPagerNews[] getePagerNews() {
        return ePagerNews;
    }

    public void setePagerNews(EPagerNews[] ePagerNews) {
        this.ePagerNews = ePagerNews;
    }
}

/*
 * Paged collection response: an array of CollectedNews for one page plus a PagesModel, both null
 * until set.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

public class MineCollectionResponse extends MKBaseResponse {
    private CollectedNews[] collectedNews ;

    private PagesModel pages;

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }

    public CollectedNews[] getCollectedNews() {
        return collectedNews;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show here.
     */
    public void setCollectedNews(CollectedNews[] collectedNews) {
        this.collectedNews = collectedNews;
    }
}

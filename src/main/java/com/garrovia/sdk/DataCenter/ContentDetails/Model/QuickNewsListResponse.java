/*
 * Response carrying an array of QuickListModel entries and a PagesModel for paging, on top of the
 * MKBaseResponse fields.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class QuickNewsListResponse extends MKBaseResponse {
	private QuickListModel[] quickNews;
	private PagesModel pages;

	public QuickListModel[] getQuickNews() {
		return quickNews;
	}

	public void setQuickNews(QuickListModel[] quickNews) {
		this.quickNews = quickNews;
	}

	public PagesModel getPages() {
		return pages;
	}

	public void setPages(PagesModel pages) {
		this.pages = pages;
	}
}

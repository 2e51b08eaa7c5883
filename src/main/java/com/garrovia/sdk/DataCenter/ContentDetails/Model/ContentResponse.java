/*
 * Response wrapper that holds a single NewsDetailModel on top of the base return-code fields.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class ContentResponse extends MKBaseResponse {
	private NewsDetailModel newsDetail;

	public NewsDetailModel getNewsDetail() {
		return newsDetail;
	}

	public void setNewsDetail(NewsDetailModel newsDetail) {
		this.newsDetail = newsDetail;
	}
}

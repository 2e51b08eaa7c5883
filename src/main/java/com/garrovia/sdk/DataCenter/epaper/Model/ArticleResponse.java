/*
 * Reply of the eArticleDetail action: the base response fields plus one ArticleContent held in
 * detail.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class ArticleResponse extends MKBaseResponse {
    private ArticleContent detail;

    public ArticleContent getDetail() {
        return detail;
    }

    public void setDetail(ArticleContent detail) {
        this.detail = detail;
    }
}

/*
 * Response for a comment list. On top of the MKBaseResponse fields it carries an array of
 * CommentsModel entries and a PagesModel with the paging state for that list.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

/**
 * 评论列表
 */
public class CommentListResponse extends MKBaseResponse {
    private CommentsModel[] comments;
    private PagesModel pages;

    public CommentsModel[] getComments() {
        return comments;
    }

    public void setComments(CommentsModel[] comments) {
        this.comments = comments;
    }

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }
}

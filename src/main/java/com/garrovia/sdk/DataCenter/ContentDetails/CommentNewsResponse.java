/*
 * Reply model for the commentNews request: the base response plus one commentStatus string, which
 * ContentDetailsDataCenter hands to the listener.
 */
package com.garrovia.sdk.DataCenter.ContentDetails;

import com.garrovia.sdk.Business.MKBaseResponse;

public class CommentNewsResponse extends MKBaseResponse{
    private  String commentStatus;

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }
}

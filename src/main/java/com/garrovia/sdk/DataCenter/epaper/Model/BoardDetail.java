/*
 * One article entry on a board, holding its picture, title, author, uuid and share address as
 * plain strings from the getArticleList reply.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

/**
 * Implements Serializable so an entry can go through Java object serialization; every field is a
 * String.
 */
public class BoardDetail implements Serializable {
    private String articlePic; // 文章图片
    private String articleTitle; // 文章标题
    private String author; // 作者
    /**
     * This uuid is the value EPagerDataCenter.eArticleDetail takes to fetch the article's content.
     */
    private String articleUuid; // 文章uuid
    private String articleShare; // 文章共享地址

    public void setArticlePic(String articlePic) {
        this.articlePic = articlePic;
    }
    public String getArticlePic() {
        return articlePic;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }
    public String getArticleTitle() {
        return articleTitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    public String getAuthor() {
        return author;
    }

    public void setArticleUuid(String articleUuid) {
        this.articleUuid = articleUuid;
    }
    public String getArticleUuid() {
        return articleUuid;
    }

    public void setArticleShare(String articleShare) {
        this.articleShare = articleShare;
    }
    public String getArticleShare() {
        return articleShare;
    }

}

/*
 * One board of a paper: its name and the articles on it, returned inside BoardResponse.ePagerNews
 * by getArticleList.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

public class Board implements Serializable {
    private String belongToPlate; // 所属版名
    private BoardDetail[] detail; // 所有版面的文章

    public String getBelongToPlate() {
        return belongToPlate;
    }

    public void setBelongToPlate(String belongToPlate) {
        this.belongToPlate = belongToPlate;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this board.
     */
    public BoardDetail[] getDetail() {
        return detail;
    }

    public void setDetail(BoardDetail[] detail) {
        this.detail = detail;
    }
}

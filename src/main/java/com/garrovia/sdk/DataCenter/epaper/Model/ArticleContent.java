/*
 * Serializable article record made of display strings plus two flag strings, each with a plain
 * getter and setter and no parsing or conversion.
 */
package com.garrovia.sdk.DataCenter.epaper.Model;

import java.io.Serializable;

/**
 * 电子报文章详情（isSubscribed：0-未订阅）
 */
public class ArticleContent implements Serializable {

    private String pic;
    /**
     * Raw string; no date parsing happens here.
     */
    private String dateTime;
    private String ebookSerial;
    private String author;
    private String title;
    private String subTitle;
    /**
     * Body text is stored exactly as received; nothing here decodes or transforms it.
     */
    private String content;
    /**
     * Kept as a string, so callers must compare text such as "0" with equals rather than treating
     * it as a number or boolean.
     */
    private String isSubscribed;
    /**
     * Another string flag; its values are not checked here.
     */
    private String isAd;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getEbookSerial() {
        return ebookSerial;
    }

    public void setEbookSerial(String ebookSerial) {
        this.ebookSerial = ebookSerial;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getIsAd() {
        return isAd;
    }

    public void setIsAd(String isAd) {
        this.isAd = isAd;
    }
}

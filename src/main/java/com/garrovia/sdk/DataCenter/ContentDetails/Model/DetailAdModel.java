/*
 * Serializable holder for six strings that describe a header item and a footer item, each with a
 * title, an image and a link, set and read through plain accessors. No serialVersionUID is
 * declared, so Java derives one from the class shape, and adding or renaming fields changes the
 * serialized form.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

public class DetailAdModel implements Serializable {
    private String footer_title;

    public String getFooter_title() {
        return footer_title;
    }

    public void setFooter_title(String footer_title) {
        this.footer_title = footer_title;
    }

    public String getFooter_img() {
        return footer_img;
    }

    public void setFooter_img(String footer_img) {
        this.footer_img = footer_img;
    }

    public String getFooter_link() {
        return footer_link;
    }

    public void setFooter_link(String footer_link) {
        this.footer_link = footer_link;
    }

    /**
     * The footer image and link fields are declared after their accessors. Java allows this, and
     * it changes nothing at runtime.
     */
    private String footer_img;
    private String footer_link;

	private String header_title;
	private String header_img;
	private String header_link;

	public void setHeader_title(String header_title){
		this.header_title=header_title;
	}

	public String getHeader_title(){
		return header_title;
	}

	public void setHeader_img(String header_img){
		this.header_img=header_img;
	}

	public String getHeader_img(){
		return header_img;
	}

	public void setHeader_link(String header_link){
		this.header_link=header_link;
	}

	public String getHeader_link(){
		return header_link;
	}
}

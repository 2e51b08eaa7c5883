/*
 * Serializable summary of a news item in a list: uuid, title, description and time, each a String
 * stored and returned as is. Unlike NewsFlip, it has no picture, counts or flags.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

public class NewsListModel implements Serializable {
	private String newsUuid;
	private String newsTitle;
	private String newsDescr;
	private String newsTime;

	public void setNewsUuid(String newsUuid){
		this.newsUuid=newsUuid;
	}

	public String getNewsUuid(){
		return newsUuid;
	}

	public void setNewsTitle(String newsTitle){
		this.newsTitle=newsTitle;
	}

	public String getNewsTitle(){
		return newsTitle;
	}

	public void setNewsDescr(String newsDescr){
		this.newsDescr=newsDescr;
	}

	public String getNewsDescr(){
		return newsDescr;
	}

	public void setNewsTime(String newsTime){
		this.newsTime=newsTime;
	}

	public String getNewsTime(){
		return newsTime;
	}
}

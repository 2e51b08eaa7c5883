/*
 * Serializable paging block shared by the list responses: page size, total item count, current
 * page and total page count. All four are Strings, so arithmetic such as checking whether nowPage
 * has reached totalPage needs parsing by the caller.
 */
package com.garrovia.sdk.DataCenter.ContentDetails.Model;

import java.io.Serializable;

public class PagesModel implements Serializable {
	private String pageShow;
	private String totalNum;
	private String nowPage;
	private String totalPage;

	public void setNowPage(String nowPage){
		this.nowPage=nowPage;
	}

	public String getNowPage(){
		return nowPage;
	}

	public void setPageShow(String pageShow){
		this.pageShow=pageShow;
	}

	public String getPageShow(){
		return pageShow;
	}

	public void setTotalNum(String totalNum){
		this.totalNum=totalNum;
	}

	public String getTotalNum(){
		return totalNum;
	}

	public void setTotalPage(String totalPage){
		this.totalPage=totalPage;
	}

	public String getTotalPage(){
		return totalPage;
	}
}

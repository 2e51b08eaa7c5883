package com.garrovia.sdk.dataprovider;

import android.net.Uri;

/**
 * Browsing-history rows keyed by product id in KEY_ID. All columns are TEXT, so price and sale
 * count are stored and read back as strings.
 */
public class QWProductHistoryTable extends QWTable {
	public final static String TABLE_NAME = "qw_product_history";
	/**商品名称*/
	public final static String COLUMN_name = "name";
	/**历史价格*/
	public final static String COLUMN_uniPrice = "price";
	/**销售数量*/
	public final static String COLUMN_saleNUM = "salenum";
	/**商品图片*/
	public final static String COLUMN_image = "image";
	/**优惠活动*/
	public final static String COLUMN_privilegeTypes = "privilegeTypes";
	
	 /**
	  * 商品浏览历史表的URI。
	  * @param notify 是否支持内容观察
	  * @return Uri
	  */
	 public static Uri getContentURI(boolean notify){
		 return getContentURI(TABLE_NAME, notify);
	 }
	 
	 /**
	  * Object-URL。每个对象都对应唯一的URL。
	  * @param id id值。
	  * @param notify 是否支持内容观察
	  * @return Uri
	  */
	 public static Uri getContentURI(long id, boolean notify){
		 // Addresses a single row by its _ID.
		 return getContentUri(TABLE_NAME, id, notify);
	 }
}

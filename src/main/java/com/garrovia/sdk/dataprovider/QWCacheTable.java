package com.garrovia.sdk.dataprovider;

import android.net.Uri;

/**
 * Cache rows keyed by position key. The URI helpers address the whole table, one row by _ID, or a
 * named segment.
 */
public class QWCacheTable extends QWTable {
	public final static String TABLE_NAME = "qw_cache_table";
	/**缓存位置键*/
	public final static String COLUMN_POSITION_KEY = "position_key";
	/**缓存的JSON数据*/
	public final static String COLUMN_CACHE_DATA = "json_data";
	
	 /**
	  * 缓存表的URI。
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
		 return getContentUri(TABLE_NAME, id, notify);
	 }
	 
	 /**
	  * Object Relative to Owner -URL。某对象相对于Owner（拥有者）的关联对象。
	  * @param notify 是否支持内容观察
	  * @return Uri
	  */
	 public static Uri getContentURI(boolean notify, String searchKey){
		 // A null searchKey addresses the DEFAULT_SEGMENTS segment instead.
		 return getContentURI(TABLE_NAME, searchKey, notify);
	 }
}

package com.garrovia.sdk.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class QWTable implements BaseColumns {
	/**
	 * Marks "no matching row"; DataHelper compares query results against it.
	 */
	public final static int DATA_NOT_EXIST_TAG = -1;

	/** 记录的键值字段 */
	public final static String KEY_ID = "keyid";
	/** 标签字段 */
	public final static String TITLE = "title";
	/** 更新时间 */
	public final static String COLUMN_UPDATE_TIME = "update_time";
	
	/**
	 * 初始化时创建表的语句。
	 */
	@Deprecated
	public void initTable(){
	}
	
	/**
	 * 版本升级时或者其它时候的更新表操作。
	 * @param oldVersion 旧版本
	 * @param newVersion 新版本
	 */
	@Deprecated
	public void updateTable(int oldVersion, int newVersion){
	}
	
	/**
	 * 创建“全局内容资源”描述串。通常，是以表格作为“段”的路径概念。
	 * @param tableName 表格名称
	 * @param segment 目标
	 * @param notify 是否支持内容观察
	 * @return Uri
	 */
	public static final Uri getContentURI(String tableName, String segment, boolean notify){
		// The segment is concatenated without encoding, so it must be a plain path segment. Null
		// falls back to the literal DEFAULT_SEGMENTS.
		return (segment != null)
		? Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/" + tableName + "/" + segment + "?" + QWDatabaseSettings.PARAMETER_NOTIFY + "=" + notify)
		: getContentURI(tableName, "DEFAULT_SEGMENTS", notify);
	}
	
	/**
	 * 创建“全局内容资源”描述串。通常，是以表格作为“段”的路径概念。
	 * @param tableName 表格名称
	 * @param notify 是否支持内容观察
	 * @return Uri
	 */
	public static final Uri getContentURI(String tableName, boolean notify){
		// The branches differ only in the flag; e.g. qw_cache_table with notify true ends in
		// /qw_cache_table?notify=true.
		if (notify) {
			return Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/" + tableName + "?" + QWDatabaseSettings.PARAMETER_NOTIFY + "=true");
		} else {
			return Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/" + tableName + "?" + QWDatabaseSettings.PARAMETER_NOTIFY + "=false");
		}
	}
	
	 /**
	  * Object-URL。 每个对象都对应唯一的URL。
	  * @param id id值。
	  * @param notify 是否支持内容观察
	  * @return Uri
	  */
	 static final Uri getContentUri(String tableName, long id, boolean notify){
		 // e.g. id 42 gives …/qw_product_history/42?notify=false. Package-private; subclasses
		 // expose it.
		 return Uri.parse("content://" + QWDatabaseSettings.AUTHORITY + "/" + tableName + "/" + id + "?" + QWDatabaseSettings.PARAMETER_NOTIFY + "=" + notify);
	 }
}

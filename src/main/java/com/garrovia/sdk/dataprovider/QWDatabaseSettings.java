/*
 * Constants used to build table URIs: the provider authority and query parameter names, including
 * notify.
 */
package com.garrovia.sdk.dataprovider;

public class QWDatabaseSettings {
	public static final String AUTHORITY = "com.garrovia.wireless.golbalbuy.authority";
	// 是否使用观察者模式
	public static final String PARAMETER_NOTIFY = "notify";
	public static final String PARAMETER_NOTIFY_ROW_TYPE = "rowtype";
}

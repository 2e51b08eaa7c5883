/*
 * Static helpers that read and write two content-provider tables through the Context's
 * ContentResolver: a JSON cache keyed by position key and a product history keyed by product id.
 * Both upsert methods first query for a matching row to find its _ID, then either insert a new row
 * or update that one row through its id URI. Writes use notifying URIs, while the reads and the
 * history delete build their URIs with notify set to false. The history list is read back grouped
 * by product id, with privilege types stored as one comma-joined string and split again on read.
 */
package com.garrovia.sdk.dataprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.garrovia.sdk.dataprovider.model.CacheInfo;
import com.garrovia.sdk.dataprovider.model.ProductHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
	public final static void updateOrInsertCacheInfo(final Context context,CacheInfo info) {
		Cursor cursor = null;
		// Stays DATA_NOT_EXIST_TAG (-1) unless the query returns a row, which is what selects
		// insert over update below.
		int updateId = QWTable.DATA_NOT_EXIST_TAG;
		cursor = context.getContentResolver().query(
				QWCacheTable.getContentURI(true),
				new String[] { QWTable._ID,QWCacheTable.KEY_ID,QWCacheTable.COLUMN_POSITION_KEY },
				QWCacheTable.COLUMN_POSITION_KEY + "=?",
				new String[] { info.getPositionKey()},
				null);
		final int _ID = cursor.getColumnIndexOrThrow(QWTable._ID);
		try{
			if(cursor.moveToFirst()){
				do{
					// If several rows share the position key, the loop leaves the _ID of the last
					// one, so only that row is updated.
					updateId = cursor.getInt(_ID);
				}while(cursor.moveToNext());
			}
		}finally
		{
			cursor.close();
		}
		ContentValues contentValue = new ContentValues();
		// The position key is written both as the record key and as the position column.
		contentValue.put(QWCacheTable.KEY_ID,info.getPositionKey());
		contentValue.put(QWCacheTable.COLUMN_POSITION_KEY,info.getPositionKey());
		contentValue.put(QWCacheTable.COLUMN_CACHE_DATA,info.getJsonData());
		if(updateId==QWTable.DATA_NOT_EXIST_TAG)
		{
			context.getContentResolver().insert(
					QWCacheTable.getContentURI(true),
					contentValue);
		}else{
			context.getContentResolver().update(
					QWCacheTable.getContentURI(updateId,true),
					contentValue, null, null);
		}
	}
	
	public final static CacheInfo getCacheInfo(final Context context,String positionKey){
		String[] projection = new String[] { QWTable._ID,QWCacheTable.KEY_ID,QWCacheTable.COLUMN_POSITION_KEY,QWCacheTable.COLUMN_CACHE_DATA };
		String selection = QWCacheTable.COLUMN_POSITION_KEY + "=?";
		String[] selectionArgs = new String[]{positionKey};
		Cursor cursor = context.getContentResolver().query(
				QWCacheTable.getContentURI(false), projection, selection,
				selectionArgs, null);
		// Only the first matching row is used; with no match, or if a column lookup throws, the
		// method returns null.
		if(cursor.moveToFirst()){
			try{
				final int _ID = cursor.getColumnIndexOrThrow(QWTable._ID);
				final int COLUMN_KEY = cursor.getColumnIndexOrThrow(QWCacheTable.KEY_ID);
				final int KEY_POSITION = cursor.getColumnIndexOrThrow(QWCacheTable.COLUMN_POSITION_KEY);
				final int KEY_JSONDATA = cursor.getColumnIndexOrThrow(QWCacheTable.COLUMN_CACHE_DATA);
				CacheInfo info = new CacheInfo();
				String jsonData = cursor.getString(KEY_JSONDATA);
				String key_position =  cursor.getString(KEY_POSITION);
				info.setJsonData(jsonData);
				info.setPositionKey(key_position);
				cursor.close();
				return info;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		cursor.close();
		return null;
	}
	
	public final static void updateOrInsertItemDetail(final Context context,ProductHistoryInfo info) {
		Cursor cursor = null;
		int updateId = QWTable.DATA_NOT_EXIST_TAG;
		// Matches on product id, so saving the same product id again updates its existing row
		// instead of adding another.
		cursor = context.getContentResolver().query(
				QWProductHistoryTable.getContentURI(true),
				new String[] { QWTable._ID,QWProductHistoryTable.KEY_ID },
				QWProductHistoryTable.KEY_ID + "=?",
				new String[] { info.getProductId()},
				null);
		final int _ID = cursor.getColumnIndexOrThrow(QWTable._ID);
		try{
			if(cursor.moveToFirst()){
				do{
					updateId = cursor.getInt(_ID);
				}while(cursor.moveToNext());
			}
		}finally
		{
			cursor.close();
		}
		ContentValues contentValue = new ContentValues();
		contentValue.put(QWProductHistoryTable.KEY_ID, info.getProductId());
		contentValue.put(QWProductHistoryTable.COLUMN_uniPrice, info.getPrice());
		contentValue.put(QWProductHistoryTable.COLUMN_saleNUM, info.getSaleNum());
		contentValue.put(QWProductHistoryTable.COLUMN_name, info.getProductName());
		contentValue.put(QWProductHistoryTable.COLUMN_image, info.getImageUrl());
		String[] privilegeTypes = info.getPrivilegeTypes();
		// A null or empty array leaves the privilegeTypes column out of the values, so an update
		// keeps the stored string and an insert gets no value for it.
		if(privilegeTypes!=null&&privilegeTypes.length>0)
		{
			String privilegeStr = "";
			// Joins with commas and no trailing separator, e.g. {"a","b","c"} becomes "a,b,c".
			for(int i=0;i<privilegeTypes.length;i++)
			{
				if(i==privilegeTypes.length-1){
					privilegeStr+=privilegeTypes[i];
				}else{
					privilegeStr +=privilegeTypes[i]+",";
				}
			}
			contentValue.put(QWProductHistoryTable.COLUMN_privilegeTypes, privilegeStr);
		}
		if(updateId==QWTable.DATA_NOT_EXIST_TAG)
		{
			context.getContentResolver().insert(
					QWProductHistoryTable.getContentURI(true),
					contentValue);
		}else{
			context.getContentResolver().update(
					QWProductHistoryTable.getContentURI(updateId,true),
					contentValue, null, null);
		}
	}
	
	public final static List<ProductHistoryInfo> getProductHistorys(final Context context){
		String[] projection = new String[] { QWProductHistoryTable._ID,QWProductHistoryTable.KEY_ID,QWProductHistoryTable.COLUMN_uniPrice,QWProductHistoryTable.COLUMN_name,QWProductHistoryTable.COLUMN_privilegeTypes,QWProductHistoryTable.COLUMN_saleNUM,QWProductHistoryTable.COLUMN_image };
		// Built so that, once placed in parentheses as a WHERE clause, it reads (0=0) group by
		// (keyid): every row matches and rows are grouped to one per product id.
		String selection = "0=0) group by (" + QWProductHistoryTable.KEY_ID;
		String[] selectionArgs = null;
		Cursor cursor = context.getContentResolver().query(
				QWProductHistoryTable.getContentURI(false), projection, selection,
				selectionArgs, null);
		List<ProductHistoryInfo> infoList = new ArrayList<ProductHistoryInfo>();
		if(cursor.moveToFirst()){
			try{
				final int _ID = cursor.getColumnIndexOrThrow(QWProductHistoryTable._ID);
				final int COLUMN_KEY = cursor.getColumnIndexOrThrow(QWProductHistoryTable.KEY_ID);
				final int COLUMN_uniPrice = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_uniPrice);
				final int COLUMN_name = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_name);
				final int COLUMN_saleNum = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_saleNUM);
				final int COLUMN_image = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_image);
				final int COLUMN_Privileges = cursor.getColumnIndexOrThrow(QWProductHistoryTable.COLUMN_privilegeTypes);
				do {
					ProductHistoryInfo info = new ProductHistoryInfo();
					String productId = cursor.getString(COLUMN_KEY);
					String productName =  cursor.getString(COLUMN_name);
					String uniPrice =  cursor.getString(COLUMN_uniPrice);
					String saleNum =  cursor.getString(COLUMN_saleNum);
					String image =  cursor.getString(COLUMN_image);
					String privileges =  cursor.getString(COLUMN_Privileges);
					info.setProductId(productId);
					info.setProductName(productName);
					info.setPrice(uniPrice);
					info.setSaleNum(saleNum);
					info.setImageUrl(image);
					if(!TextUtils.isEmpty(privileges)){
						String[] privilegeTypes = privileges.split(",");
						// Only a string made solely of commas splits to an empty array, which
						// falls to the else branch and stores the raw string as a single element;
						// "a,b" yields {"a","b"}.
						if(privilegeTypes!=null&&privilegeTypes.length>0)
						{
							info.setPrivilegeTypes(privilegeTypes);
						}else{
							info.setPrivilegeTypes(new String[]{privileges});
						}
					}
					infoList.add(info);
				} while (cursor.moveToNext());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		cursor.close();
		return infoList;
	}
	
	public final static void deleteProductHistoryList(final Context context){
		// Passes no selection and no arguments, asking the provider to delete every row of the
		// history table.
		context.getContentResolver().delete( 
				QWProductHistoryTable.getContentURI(false), 
				null, 
				null); 
	}
}

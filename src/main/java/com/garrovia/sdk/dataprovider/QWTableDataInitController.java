/*
 * Creates the database schema when given an SQLiteDatabase: dataInit runs fixed table
 * initialisers, of which the product history and cache ones create tables and the rest do nothing.
 * Both tables share an INTEGER PRIMARY KEY _ID, a text keyid and an update_time that defaults to
 * the current timestamp. Two private helpers read a stream into a string and insert a row after
 * checking the database is writable.
 */
package com.garrovia.sdk.dataprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;

final class QWTableDataInitController {
    private Context context;
    protected QWTableDataInitController(Context context) {
        this.context = context;
    }

    /**
     * Each CREATE TABLE has no IF NOT EXISTS, so running this against a database that already
     * holds these tables makes execSQL throw an SQLException.
     */
    protected void dataInit(SQLiteDatabase database) {

        initUser(database);
        initDivisionTable(database);
        initProductHistory(database);
        initShopCart(database);
        initCacheTable(database);
    }

    private void initUser(SQLiteDatabase db) {

    }
    
    private void initDivisionTable(SQLiteDatabase db) {
    }

    private void initProductHistory(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + QWProductHistoryTable.TABLE_NAME +
                " (" + QWProductHistoryTable._ID + " INTEGER PRIMARY KEY," +
                QWProductHistoryTable.KEY_ID + " TEXT," +
                QWProductHistoryTable.COLUMN_UPDATE_TIME + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                QWProductHistoryTable.COLUMN_image + " TEXT," +
                QWProductHistoryTable.COLUMN_saleNUM + " TEXT," +
                QWProductHistoryTable.COLUMN_uniPrice + " TEXT," +
                QWProductHistoryTable.COLUMN_privilegeTypes + " TEXT," +
                QWProductHistoryTable.COLUMN_name + " TEXT" +
                ");";
        db.execSQL(sql);
    }

    private void initCacheTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + QWCacheTable.TABLE_NAME +
                " (" + QWCacheTable._ID + " INTEGER PRIMARY KEY," +
                QWCacheTable.KEY_ID + " TEXT," +
                QWCacheTable.COLUMN_UPDATE_TIME + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP," +
                QWCacheTable.COLUMN_POSITION_KEY + " TEXT," +
                QWCacheTable.COLUMN_CACHE_DATA + " TEXT" +
                ");";
        db.execSQL(sql);
    }
    private void initShopCart(SQLiteDatabase db) {
    }
    
    
    private String inputStream2String(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        // Reads up to 4096 bytes per pass until read returns -1, decoding each chunk with the
        // platform default charset before appending.
        for (int n; (n = in.read(b)) != -1;) {
            out.append(new String(b, 0, n));
        }
        return out.toString();
    }
    
    /**
     * 数据插入。
     * @param database SQLiteDatabase
     * @param table 表格
     * @param values 值(ContentValues)
     * @see SQLiteDatabase#insert(String, String, ContentValues)
     * @return long
     */
    private long dbInsertAndCheck(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values){
    	// Throws a RuntimeException on a null, closed or read-only database; otherwise returns
    	// insert's row id, which is -1 when SQLite reports an error.
    	if(database == null || !database.isOpen() || database.isReadOnly()){
    		throw new RuntimeException("Error: 操作插入数据库出现错误 ,Table="+table);
    	}
    	return database.insert(table, nullColumnHack, values);
    }
}

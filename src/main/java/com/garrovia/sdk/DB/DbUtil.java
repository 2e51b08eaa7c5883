/*
 * Holds the CREATE TABLE statements for the search, scan and city-selected history tables, and
 * hands out one shared writable connection to the main database file. getDb is synchronized and
 * opens the file lazily through StoreHelper with version 1. It opens the file again whenever the
 * cached connection has been closed, and the connection is kept in the public mkDb field.
 */
package com.garrovia.sdk.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库帮助类
 *
 */
public class DbUtil {

    /**
     * Because each statement uses IF NOT EXISTS, it can run against a database that already has
     * the table without failing.
     */
    public static List<String> dbColumn = new ArrayList<String>();

    static {
        String searchTable = "CREATE TABLE IF NOT EXISTS "
                + SearchHistoryUtil.SEARCH_HISTORY_TABLE
                + "(id integer primary key autoincrement, search varchar(100))";
        dbColumn.add(searchTable);

        String scanTable = "CREATE TABLE IF NOT EXISTS "
                + ScanHistoryUtil.SCAN_HISTORY_TABLE
                + "(id integer primary key autoincrement, scan varchar(800))";
        dbColumn.add(scanTable);

        String citySelectTable = "CREATE TABLE IF NOT EXISTS "
                + CitySelectedUtil.CITY_SELECTED_TABLE
                + "(id integer primary key autoincrement, city varchar(100))";
        dbColumn.add(citySelectTable);
    }

    /**
     * 包含搜索、扫描、地址信息
     */
    private static final String DB_MAIN = "eujingwang.db";

    public static SQLiteDatabase mkDb = null;
    private static final int DBVersion = 1;

    public static synchronized SQLiteDatabase getDb(Context context) {
        // A closed cached handle is replaced rather than returned.
        if (mkDb == null || !mkDb.isOpen()) {
            StoreHelper helper = new StoreHelper(context, DB_MAIN, DBVersion);
            mkDb = helper.getWritableDatabase();
        }
        return mkDb;
    }
}

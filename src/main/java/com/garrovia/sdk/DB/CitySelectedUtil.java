/*
 * Keeps a most-recent-first list of chosen city names in the city_selected table, using the shared
 * connection from DbUtil.getDb. addValue moves a repeated city to the front by deleting it and
 * inserting it again, and it caps the table at 200 rows. queryValues reads the list back newest
 * first by sorting on the descending autoincrement id. deleteValues empties the table.
 */
package com.garrovia.sdk.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrovia.sdk.Utils.L;

import java.util.ArrayList;
import java.util.List;

public class CitySelectedUtil {

    public static final String CITY_SELECTED_TABLE = "city_selected";
    /**
     * Row cap: once addValue finishes, the table holds at most this many cities.
     */
    private static final int SUM = 200;

    public CitySelectedUtil() {

    }

    /**
     * 查询已选城市记录，最新的在前
     *
     * @param context
     * @return
     */
    public static List<String> queryValues(Context context) {
        // Errors are only logged, so a failed query returns whatever rows were read so far,
        // possibly an empty list.
        List<String> strings = new ArrayList<String>();
        try {
            SQLiteDatabase db = DbUtil.getDb(context);
            String sql = "SELECT city FROM " + CITY_SELECTED_TABLE + " order by id DESC";
            Cursor crl = db.rawQuery(sql, null);
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    String search = crl.getString(0);
                    strings.add(search);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        return strings;
    }

    /**
     * 向数据库添加一个已选城市
     *
     * @param context
     * @param search
     */
    public static void addValue(Context context, String search) {
        SQLiteDatabase db = DbUtil.getDb(context);
        try {
            String check = "SELECT id FROM " + CITY_SELECTED_TABLE + " where city = ?";
            // String.valueOf turns a null city into the text null, so a null city is stored and
            // matched as that string.
            Cursor c = db.rawQuery(check, new String[]{String.valueOf(search)});
            if (c.getCount() > 0) {
                String del = "delete from " + CITY_SELECTED_TABLE + " where city = ?";
                db.execSQL(del, new Object[]{String.valueOf(search)});
            }
            // This runs after the duplicate is removed, so a re-added city is not counted twice.
            // Example: with 250 rows holding ids 1..250, position 199 holds id 51, so ids 1..51
            // are deleted and 199 remain; the insert then brings the count to 200.
            String sql = "SELECT id, city FROM " + CITY_SELECTED_TABLE + " order by id DESC";
            Cursor crl = db.rawQuery(sql, null);
            if (crl.getCount() >= SUM) {
                if (crl.moveToPosition(SUM - 1)) {
                    String id = crl.getString(0);
                    String del = "delete from " + CITY_SELECTED_TABLE + " where id <= '" + id + "'";
                    db.execSQL(del);
                }
            }
            // The new row gets the highest id, which is what puts it first in queryValues.
            String ins = "insert into " + CITY_SELECTED_TABLE + " (city) " + "values(?)";
            db.execSQL(ins, new Object[]{String.valueOf(search)});
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 清空已选城市记录
     *
     * @param context
     */
    public static void deleteValues(Context context) {
        // Unlike the other methods, this one has no try/catch, so database errors reach the
        // caller.
        SQLiteDatabase db = DbUtil.getDb(context);
        String del = "delete from " + CITY_SELECTED_TABLE;
        db.execSQL(del);
    }
}

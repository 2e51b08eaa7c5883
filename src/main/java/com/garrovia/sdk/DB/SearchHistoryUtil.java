/*
 * Maintains search history in the search_history table of the shared DbUtil database, newest first
 * and capped at 20 rows. addValue moves a repeated term to the front by deleting and re-inserting
 * it, and trims old rows before the insert. queryValues reads the terms ordered by descending
 * autoincrement id. deleteItemValues removes one term and applies the same trim, while
 * deleteValues clears everything.
 */
package com.garrovia.sdk.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrovia.sdk.Utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史数据库操作
 *
 */
public class SearchHistoryUtil {

    public static final String SEARCH_HISTORY_TABLE = "search_history";
    /**
     * This cap is smaller than the ones in the scan and city tables; after addValue the table
     * holds at most 20 rows.
     */
    private static final int SUM = 20;

    public SearchHistoryUtil() {

    }

    /**
     * 查询搜索历史，最新的在前
     *
     * @param context
     * @return
     */
    public static List<String> queryValues(Context context) {
        // Exceptions are logged, and the list built up to that point is returned.
        List<String> strings = new ArrayList<String>();
        try {
            SQLiteDatabase db = DbUtil.getDb(context);
            String sql = "SELECT search FROM " + SEARCH_HISTORY_TABLE + " order by id DESC";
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
     * 向数据库添加一个搜索项
     *
     * @param context
     * @param search
     */
    public static void addValue(Context context, String search) {
        SQLiteDatabase db = DbUtil.getDb(context);
        try {
            String check = "SELECT id FROM " + SEARCH_HISTORY_TABLE + " where search = ?";
            // String.valueOf turns a null term into the text null, so it is stored and matched as
            // that string.
            Cursor c = db.rawQuery(check, new String[]{String.valueOf(search)});
            if (c.getCount() > 0) {
                String del = "delete from " + SEARCH_HISTORY_TABLE + " where search = ?";
                db.execSQL(del, new Object[]{String.valueOf(search)});
            }
            c.close();
            // The count is taken after the duplicate delete. Example: with 20 rows holding ids
            // 11..30, position 19 is id 11. That row is deleted, 19 remain, and the insert makes
            // 20 again with a new, higher id.
            String sql = "SELECT id, search FROM " + SEARCH_HISTORY_TABLE + " order by id DESC";
            Cursor crl = db.rawQuery(sql, null);
            if (crl.getCount() >= SUM) {
                if (crl.moveToPosition(SUM - 1)) {
                    String id = crl.getString(0);
                    String del = "delete from " + SEARCH_HISTORY_TABLE + " where id <= '" + id + "'";
                    db.execSQL(del);
                }
            }
            // The new id is larger than any id in the table, which places this term first in
            // queryValues.
            String ins = "insert into " + SEARCH_HISTORY_TABLE + " (search) " + "values(?)";
            db.execSQL(ins, new Object[]{String.valueOf(search)});
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 清空搜索历史
     *
     * @param context
     */
    public static void deleteValues(Context context) {
        // Unlike addValue, this has no exception handling, so failures reach the caller.
        SQLiteDatabase db = DbUtil.getDb(context);
        String del = "delete from " + SEARCH_HISTORY_TABLE;
        db.execSQL(del);
    }

    /**
     * 按条件删除
     * @param context
     * @param search
     */
    public static void deleteItemValues(Context context,String search) {
        // Removes every row equal to the term, then trims: if 20 or more rows remain, the oldest
        // are deleted until 19 are left. Nothing is inserted.
        SQLiteDatabase db = DbUtil.getDb(context);
        try {
            String check = "SELECT id FROM " + SEARCH_HISTORY_TABLE + " where search = ?";
            Cursor c = db.rawQuery(check, new String[]{String.valueOf(search)});
            if (c.getCount() > 0) {
                String del = "delete from " + SEARCH_HISTORY_TABLE + " where search = ?";
                db.execSQL(del, new Object[]{String.valueOf(search)});
            }
            String sql = "SELECT id, search FROM " + SEARCH_HISTORY_TABLE + " order by id DESC";
            Cursor crl = db.rawQuery(sql, null);
            if (crl.getCount() >= SUM) {
                if (crl.moveToPosition(SUM - 1)) {
                    String id = crl.getString(0);
                    String del = "delete from " + SEARCH_HISTORY_TABLE + " where id <= '" + id + "'";
                    db.execSQL(del);
                }
            }
            c.close();
            crl.close();
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }
}

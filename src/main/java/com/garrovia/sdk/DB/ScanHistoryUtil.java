/*
 * Stores scanned strings in the scan_history table of the shared DbUtil database as a newest-first
 * history of up to 200 entries. addValue drops any earlier copy of the value, trims the oldest
 * rows, then inserts the value with a fresh autoincrement id. Because queryValues sorts by
 * descending id, the new value comes first. deleteValue removes one value and deleteValues clears
 * the table.
 */
package com.garrovia.sdk.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrovia.sdk.Utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描历史数据库操作
 *
 */
public class ScanHistoryUtil {

    public static final String SCAN_HISTORY_TABLE = "scan_history";
    /**
     * Cap on rows kept after addValue; the trim leaves SUM - 1 of the newest rows so the insert
     * brings the total back to SUM.
     */
    private static final int SUM = 200;

    public ScanHistoryUtil() {

    }

    /**
     * 查询扫描历史，最新的在前
     *
     * @param context
     * @return
     */
    public static List<String> queryValues(Context context) {
        // Failures are logged and leave the list empty or partly filled instead of throwing.
        List<String> strings = new ArrayList<String>();
        try {
            SQLiteDatabase db = DbUtil.getDb(context);
            String sql = "SELECT scan FROM " + SCAN_HISTORY_TABLE + " order by id DESC";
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
     * 向数据库添加一个扫描项
     *
     * @param context
     * @param search
     */
    public static void addValue(Context context, String search) {
        SQLiteDatabase db = DbUtil.getDb(context);
        try {
            String check = "SELECT id FROM " + SCAN_HISTORY_TABLE + " where scan = ?";
            // Duplicate check: a newly scanned copy replaces the old one instead of sitting beside
            // it. String.valueOf stores a null value as the text null.
            Cursor c = db.rawQuery(check, new String[]{String.valueOf(search)});
            if (c.getCount() > 0) {
                String del = "delete from " + SCAN_HISTORY_TABLE + " where scan = ?";
                db.execSQL(del, new Object[]{String.valueOf(search)});
            }
            c.close();
            String sql = "SELECT id, scan FROM " + SCAN_HISTORY_TABLE + " order by id DESC";
            Cursor crl = db.rawQuery(sql, null);
            // Example: with exactly 200 rows holding ids 1..200, position 199 is id 1. That row is
            // deleted, 199 rows stay, and the insert restores 200.
            if (crl.getCount() >= SUM) {
                if (crl.moveToPosition(SUM - 1)) {
                    String id = crl.getString(0);
                    String del = "delete from " + SCAN_HISTORY_TABLE + " where id <= '" + id + "'";
                    db.execSQL(del);
                }
            }
            String ins = "insert into " + SCAN_HISTORY_TABLE + " (scan) " + "values(?)";
            db.execSQL(ins, new Object[]{String.valueOf(search)});
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 删除指定的扫描项
     *
     * @param context
     * @param value
     */
    public static void deleteValue(Context context, String value) {
        SQLiteDatabase db = DbUtil.getDb(context);

        // This read only feeds the debug logs below; hasRow keeps getString from running on an
        // empty table.
        String sql = "SELECT scan FROM " + SCAN_HISTORY_TABLE;
        Cursor crl = db.rawQuery(sql, null);
        boolean hasRow = crl.moveToFirst();
        L.d("outer-scan: " + value);
        L.d("sql-scan: " + (hasRow ? crl.getString(0) : null));
        L.d("count: " + crl.getCount());
        crl.close();

        String del = "delete from " + SCAN_HISTORY_TABLE + " where scan = ?";
        // Deletes every row whose scan text equals the value exactly; if nothing matches, nothing
        // is deleted.
        db.execSQL(del, new Object[]{String.valueOf(value)});
    }

    /**
     * 清空扫描历史
     *
     * @param context
     */
    public static void deleteValues(Context context) {
        // No try/catch here, so SQL errors propagate to the caller.
        SQLiteDatabase db = DbUtil.getDb(context);
        String del = "delete from " + SCAN_HISTORY_TABLE;
        db.execSQL(del);
    }
}

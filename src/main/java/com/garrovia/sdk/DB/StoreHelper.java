/*
 * SQLite open helper whose creation runs each statement in DbUtil.dbColumn in order; an upgrade
 * reruns the same statements.
 */
package com.garrovia.sdk.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 建表：执行 DbUtil.dbColumn 中的语句（均为 IF NOT EXISTS）
 */
public class StoreHelper extends SQLiteOpenHelper {

    public StoreHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : DbUtil.dbColumn) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns creation as is without dropping anything, so each statement must tolerate objects
        // that already exist.
        onCreate(db);
    }
}

/*
 * Gives access to a bundled region database of provinces, cities, areas and streets, where each
 * row holds a code and a name. openDatabase copies the raw resource region into database/region.db
 * under the app files directory when that file is missing or empty, then opens it and caches the
 * connection in the static db field. Every query method reuses that cached connection or calls
 * openDatabase first. Each one maps code/name rows into Unit objects or returns a single name, and
 * it logs failures instead of throwing. getAddress joins the four name lookups into one string.
 */
package com.garrovia.sdk.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.garrovia.sdk.Model.Unit;
import com.garrovia.sdk.R;
import com.garrovia.sdk.Utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class UnitDbUtil {

    /**
     * Relative folder under getFilesDir that holds the copied database.
     */
    private static final String DATABASE_PATH = "database/";
    // 保存的数据库文件名
    private static String DATABASE_FILENAME = DATABASE_PATH + "region.db";
    /**
     * Connection cache shared by all methods; it stays null while opening fails, so later calls
     * try openDatabase again.
     */
    private static SQLiteDatabase db;

    /**
     * 打开数据库文件
     *
     * @return
     */
    public static SQLiteDatabase openDatabase(Context context) {
        try {

            // mkdir creates just this single folder level under getFilesDir.
            File dir = new File(context.getFilesDir(), DATABASE_PATH);
            if (!dir.exists()) {
                if (!dir.mkdir())
                    throw new Exception("目录不存在，创建失败！");
            }

            // 数据库文件是否创建成功
            boolean isFileCreateSuccess = false;
            // 判断文件是否存在，不存在则创建文件
            File dbfile = new File(context.getFilesDir(), DATABASE_FILENAME);
            // An empty file created here is what triggers the copy below; a file that already
            // exists and is not empty is opened as is, without copying again.
            if (!dbfile.exists()) {
                isFileCreateSuccess = dbfile.createNewFile();
                if (!isFileCreateSuccess)
                    throw new Exception("文件不存在，创建失败！");
            }

            // This length check covers both a file just created and one left empty by an earlier
            // copy that did not finish.
            if (dbfile.length() < 1) {
                // 获取 res/raw目录下的数据库文件的输入流
                InputStream is = context.getResources().openRawResource(R.raw.region);
                // 先复制到临时文件，复制完整后再改名为数据库文件，中途中断时数据库文件仍为空，下次重新复制
                File partFile = new File(dbfile.getPath() + ".part");
                FileOutputStream fos = new FileOutputStream(partFile);
                // 定义每次读取的缓存
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the count bytes actually read into the 8192-byte buffer.
                int count = 0;
                // 开始复制数据库文件
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                // The rename swaps the full copy in place of the empty target in one step; if it
                // fails, the thrown exception is handled by the catch below.
                if (!partFile.renameTo(dbfile))
                    throw new Exception("数据库文件复制失败！");
            }

            // 获取数据库连接
            db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        } catch (Exception e) {
            // Any failure, including the exceptions thrown above, is only logged; the method then
            // returns whatever db already held, which is null after a first open that failed.
            Log.e("db", e.toString());
        }
        return db;
    }

    /**
     * 获取DB数据库
     *
     * @param context
     * @return
     */
    public static SQLiteDatabase getDb(Context context) {
        SQLiteDatabase db;
        // Only a null cache leads to openDatabase; a cached connection is returned without
        // checking whether it is still open.
        if (UnitDbUtil.db == null) {
            db = openDatabase(context);
        } else {
            db = UnitDbUtil.db;
        }
        return db;
    }

    /**
     * 查询省份数据
     *
     * @param context
     * @return
     */
    public static List<Unit> queryProvince(Context context) {
        // If opening failed, db is null and rawQuery throws; the catch turns that into an empty
        // list.
        List<Unit> units = new ArrayList<Unit>();
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT code, name FROM t_address_province";
            Cursor crl = db.rawQuery(sql, null);
            // Logs the cursor object itself, not its rows.
            L.i("UnitDbUtil crl = " + crl.toString());
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    String code = crl.getString(0);
                    String name = crl.getString(1);
                    // Each Unit pairs column 0, the code, with column 1, the name.
                    Unit unit = new Unit(code, name);
                    units.add(unit);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return units;
    }

    /**
     * 查询全部城市数据
     *
     * @param context
     * @return
     */
    public static List<Unit> queryCity(Context context) {
        // Same pattern as queryProvince, over every row of t_address_city with no province filter.
        List<Unit> units = new ArrayList<Unit>();
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT code, name FROM t_address_city";
            Cursor crl = db.rawQuery(sql, null);
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    String code = crl.getString(0);
                    String name = crl.getString(1);
                    Unit unit = new Unit(code, name);
                    units.add(unit);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return units;
    }

    /**
     * 查询指定省份中的所有城市
     *
     * @param context
     * @param provinceCode
     * @return
     */
    public static List<Unit> queryCity(Context context, String provinceCode) {
        List<Unit> units = new ArrayList<Unit>();
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT code, name FROM t_address_city where provinceCode = ?";
            // Cities are filtered on the provinceCode column; String.valueOf turns a null code
            // into the text null, which matches only rows stored with that text.
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(provinceCode)});
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    String code = crl.getString(0);
                    String name = crl.getString(1);
                    Unit unit = new Unit(code, name);
                    units.add(unit);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return units;
    }

    /**
     * 查询指定城市中的所有区域
     *
     * @param context
     * @param cityCode
     * @return
     */
    public static List<Unit> queryArea(Context context, String cityCode) {
        List<Unit> units = new ArrayList<Unit>();
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            // Areas are looked up in t_address_town by their cityCode column.
            String sql = "SELECT code, name FROM t_address_town where cityCode = ?";
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(cityCode)});
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    String code = crl.getString(0);
                    String name = crl.getString(1);
                    Unit unit = new Unit(code, name);
                    units.add(unit);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return units;
    }

    /**
     * 查询指定区域中的所有社区
     *
     * @param context
     * @param areaCode
     * @return
     */
    public static List<Unit> queryStreet(Context context, String areaCode) {
        List<Unit> units = new ArrayList<Unit>();
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            // Streets live in a separate street table, linked to their area through the pcode
            // column.
            String sql = "SELECT code, name FROM street where pcode = ?";
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(areaCode)});
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    String code = crl.getString(0);
                    String name = crl.getString(1);
                    Unit unit = new Unit(code, name);
                    units.add(unit);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return units;
    }

    /**
     * 根据编码获取省份的名字
     *
     * @param context
     * @param code
     * @return
     */
    public static String getProvince(Context context, String code) {
        // Stays null when nothing matches or the query fails.
        String name = null;
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT name FROM t_address_province where code = ?";
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(code)});
            if (crl.getCount() > 0) {
                // If several rows share the code, the loop keeps the name from the last row.
                while (crl.moveToNext()) {
                    name = crl.getString(0);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return name;
    }

    /**
     * 根据编码获取城市名字
     *
     * @param context
     * @param code
     * @return
     */
    public static String getCity(Context context, String code) {
        // Same lookup as getProvince, run against t_address_city; the result is null when no city
        // has this code.
        String name = null;
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT name FROM t_address_city where code = ?";
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(code)});
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    name = crl.getString(0);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return name;
    }

    /**
     * 根据编码获取区域名字
     *
     * @param context
     * @param code
     * @return
     */
    public static String getArea(Context context, String code) {
        // Same lookup against t_address_town; the result is null when no area has this code.
        String name = null;
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT name FROM t_address_town where code = ?";
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(code)});
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    name = crl.getString(0);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return name;
    }

    /**
     * 根据编码获取社区名字
     *
     * @param context
     * @param code
     * @return
     */
    public static String getStreet(Context context, String code) {
        // Same lookup against the street table; getAddress relies on this returning null or empty
        // for an unknown code.
        String name = null;
        try {
            SQLiteDatabase db;
            if (UnitDbUtil.db == null) {
                db = openDatabase(context);
            } else {
                db = UnitDbUtil.db;
            }
            String sql = "SELECT name FROM street where code = ?";
            Cursor crl = db.rawQuery(sql, new String[]{String.valueOf(code)});
            if (crl.getCount() > 0) {
                while (crl.moveToNext()) {
                    name = crl.getString(0);
                }
            }
            if (!crl.isClosed()) {
                crl.close();
            }
        } catch (Exception e) {
            Log.e("db", "db exception");
        }
        return name;
    }

    /**
     * 获取完整的地址名称
     *
     * @param context
     * @param provinceCode
     * @param cityCode
     * @param areaCode
     * @param streetCode
     * @return
     */
    public static String getAddress(Context context, String provinceCode, String cityCode, String areaCode, String streetCode) {
        // The parts are joined with no separator. getStreet is called twice, once for the empty
        // test and once for the value, so a missing street adds nothing. A missing province, city
        // or area name comes back as null, and Java string concatenation writes it as the text
        // null.
        return getProvince(context, provinceCode) + getCity(context, cityCode) + getArea(context, areaCode) + ((TextUtils.isEmpty(getStreet(context, streetCode))) ? "" : getStreet(context, streetCode));
    }

}

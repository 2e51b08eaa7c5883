/*
 * Keeps settings as strings in the private setting_preferences SharedPreferences, and whole
 * objects as Java-serialized files named key.dat under files/object. In both stores a null value
 * deletes the entry. String access goes through MockuaiLib.CONTEXT, so it depends on that being
 * set. The object methods take the context as an argument instead. Exceptions are caught: a failed
 * read returns null and a failed write returns normally.
 */
package com.garrovia.sdk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrovia.sdk.Base.MockuaiLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地存储：字符串存在SharedPreferences，对象序列化到文件；存null即清除
 */
public class MKStorage {

    private static final String PREFERENCES_NAME = "setting_preferences";
    private static final String OBJECT_DIR = "object";

    private static SharedPreferences getPreferences() {
        return MockuaiLib.CONTEXT.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a later getStringValue in the same process already sees the value.
        editor.apply();
    }

    public static Object getObjectValue(Context context, String key) {
        File file = getObjectFile(context, key);
        // A missing file gives null, the same result as an object that was stored as null and
        // therefore deleted.
        if (!file.exists()) return null;
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            // The caller casts the result. A file whose class can no longer be deserialized ends
            // in the catch and comes back as null.
            return in.readObject();
        } catch (Exception e) {
            L.e("MKStorage getObjectValue " + key + ": " + e);
            return null;
        } finally {
            // Closing the ObjectInputStream also closes fileIn. fileIn is closed on its own as
            // well, for the case where the ObjectInputStream constructor threw and in is still
            // null.
            close(in);
            close(fileIn);
        }
    }

    public static void setObjectValue(Context context, String key, Object value) {
        File file = getObjectFile(context, key);
        if (value == null) {
            file.delete();
            return;
        }
        // Creates files/object on the first write; afterwards it has no effect.
        file.getParentFile().mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            L.e("MKStorage setObjectValue " + key + ": " + e);
        } finally {
            close(out);
        }
    }

    private static File getObjectFile(Context context, String key) {
        // The key is used directly as the file name, e.g. key "文章点赞" becomes
        // files/object/文章点赞.dat.
        return new File(new File(context.getFilesDir(), OBJECT_DIR), key + ".dat");
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }
}

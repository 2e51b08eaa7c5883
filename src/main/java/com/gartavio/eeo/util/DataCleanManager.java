/*
 * Sums or deletes the files under the app's internal cache dir and, when external storage is
 * mounted, its external cache dir; both walks recurse into subfolders and treat a null dir as
 * empty. The byte total is turned into a KB/MB/GB/TB string with two decimals.
 */
package com.gartavio.eeo.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存管理：应用内部缓存目录和外部缓存目录的大小与清除
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如"1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a non-directory or on an I/O error, and either case leaves
        // nothing to delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Emptied first because File.delete fails on a directory that still has entries.
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file counts its own length; a directory that cannot be listed also lands
            // here.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Example: 1,310,720 bytes is 1280 KB, which is at least 1024, so it becomes 1.25 MB and
        // "1.25MB"; 500 bytes stays in KB as "0.49KB"; the loop stops at TB.
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}

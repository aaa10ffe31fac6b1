/*
 * Reports and clears the app's internal and external cache directories. Both operations walk the
 * directory trees recursively.
 */
package com.example.administrator.myonetext.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

//缓存大小与清除
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir() can return null when shared storage is unavailable; getFolderSize
        // then counts it as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Example: 3,145,728 bytes gives "3.00M". Locale.US keeps the decimal point a dot whatever
        // the device language.
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles() returns null when the directory cannot be read, and that directory then adds
        // 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself, so the cache directories still exist
     * afterwards.
     */
    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are removed first because File.delete() only removes a directory once
                // it is empty.
                deleteDir(f);
                f.delete();
            }
        }
    }
}

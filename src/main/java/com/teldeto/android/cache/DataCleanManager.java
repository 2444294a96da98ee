/*
 * Empties the app's internal and external cache directories by handing each direct child to
 * FileUtil.clearDirectory; cleanDirectory itself never removes the directory it is given.
 */
package com.teldeto.android.cache;

import android.content.Context;

import com.teldeto.android.util.FileUtil;

import java.io.File;

/**
 * 清除应用缓存目录
 */
public class DataCleanManager {

    /**
     * 清除内部缓存 /data/data/包名/cache 中的内容
     */
    public static void cleanInternalCache(Context context) {
        cleanDirectory(context.getCacheDir());
    }

    /**
     * 清除外部缓存 /mnt/sdcard/Android/data/包名/cache 中的内容
     */
    public static void cleanExternalCache(Context context) {
        cleanDirectory(context.getExternalCacheDir());
    }

    private static void cleanDirectory(File directory) {
        // getExternalCacheDir returns null when external storage is unavailable and listFiles
        // returns null on an I/O error, so both cases do nothing.
        File[] children = directory != null ? directory.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                FileUtil.clearDirectory(child.getAbsolutePath());
            }
        }
    }
}

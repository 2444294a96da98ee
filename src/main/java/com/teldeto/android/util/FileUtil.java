/*
 * Manages the cached start-up image in the app's files directory, and offers recursive delete,
 * size and extension helpers for any path. The start-image methods all rebuild the same path from
 * getStartImagePath, so they agree on one file.
 */
package com.teldeto.android.util;

import com.teldeto.android.AppContext;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {

    private static final String START_IMAGE_NAME = "start_image.jpg";

    /**
     * 缓存的开屏图片路径，在应用私有目录下
     */
    public static String getStartImagePath() {
        return new File(AppContext.getInstance().getFilesDir(), START_IMAGE_NAME).getAbsolutePath();
    }

    public static boolean isExistStartImage() {
        return new File(getStartImagePath()).isFile();
    }

    public static boolean deleteStartImage() {
        File file = new File(getStartImagePath());
        // True when the file is already absent or was deleted, false only when deletion fails.
        return !file.exists() || file.delete();
    }

    /**
     * 删除目录及其中所有文件
     */
    public static void clearDirectory(String path) {
        // The directory itself is removed too, not just its contents.
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children go first
        // because a directory must be empty to delete, and individual delete failures are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 目录（或文件）大小，字节
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Adds file lengths recursively; directories themselves contribute nothing.
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成 B、KB、MB、GB
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Two decimals: 1536 gives 1.50KB, while 1023 stays 1023B.
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * 文件扩展名（不含点），没有时返回空串
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is searched, so a dot in a directory name never counts:
        // a/b.tar.gz gives gz, and dir.v1/readme gives an empty string.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getFileFormat(String path) {
        return getFileExtension(path);
    }
}

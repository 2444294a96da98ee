/*
 * Loads bitmaps from paths, optionally downsampled, Base64-encodes file bytes, cuts a region out
 * of a stream and resolves image Uris to paths. decodeBitmap does a bounds-only pass before the
 * real decode, and loadImgThumbnail scales its result to exact dimensions. The path helpers differ
 * on failure: getImagePath returns null, while the others return an empty string.
 */
package com.teldeto.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具：读取、缩放、Base64 编码、Uri 转路径
 */
public class ImageUtils {

    public static Bitmap getBitmapByPath(String path) {
        // Null for a null path or for anything that isn't an existing regular file. BitmapFactory
        // also gives null for unreadable image data.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按目标宽高缩小采样读取图片
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved size still covers both targets. For 4000x3000 and a
        // 1000x750 target it stops at 4, decoding 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩略图，缩放到给定宽高
     */
    public static Bitmap loadImgThumbnail(String path, int width, int height) {
        Bitmap bitmap = decodeBitmap(path, width, height);
        if (bitmap == null) {
            return null;
        }
        // Stretches to exactly width by height, so the aspect ratio is lost when it differs.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 文件内容的 Base64 串，读不到时为空串
     */
    public static String GetImageStr(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int off = 0;
            int n;
            // read may return fewer bytes than requested, so this loops until the buffer is full
            // or the stream ends, and only the bytes actually read are encoded.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encodeImage(String path) {
        return GetImageStr(path);
    }

    /**
     * 截取图片中的一块（视频缩略图拼图）
     */
    public static Bitmap getBitmapFromInputstreamAndReect(InputStream inputStream, Rect rect) throws IOException {
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, false);
        try {
            return decoder.decodeRegion(rect, new BitmapFactory.Options());
        } finally {
            // The decoder is recycled whether or not decoding succeeds. The stream is left open
            // for the caller.
            decoder.recycle();
        }
    }

    /**
     * file:// 形式的 Uri 直接取路径，其余返回 null
     */
    public static String getImagePath(Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        String path = getImagePath(uri);
        return path == null ? "" : path;
    }

    /**
     * 从媒体库查图片路径
     */
    public static String queryImagePath(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Returns the first row's DATA column. A null or empty cursor, or any query
                // failure, gives an empty string, and try-with-resources closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        return queryImagePath(activity, uri);
    }
}

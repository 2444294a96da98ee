/*
 * Stores list data on disk by Java serialization, one file per key in the app's files directory,
 * and judges a file's age by its last-modified time against a limit chosen by network type. Every
 * save rewrites the file and so restarts its age.
 */
package com.teldeto.android.cache;

import android.content.Context;

import com.teldeto.android.util.TDevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 列表数据的磁盘缓存: 每个 key 一个文件, 存放序列化的对象
 */
public class CacheManager {

    // wifi 网络下缓存失效时间
    private static final long WIFI_CACHE_TIME = 5 * 60 * 1000;
    // 其他网络下缓存失效时间
    private static final long OTHER_CACHE_TIME = 60 * 60 * 1000;

    /**
     * The key becomes the file name directly under getFilesDir, so saving under an existing key
     * overwrites that file.
     */
    private static File getCacheFile(Context context, String cacheKey) {
        return new File(context.getFilesDir(), cacheKey);
    }

    /**
     * Returns false for a null context or object, and also when writing throws, for example when
     * the object graph holds something not serializable.
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        if (context == null || ser == null) {
            return false;
        }
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(getCacheFile(context, file)))) {
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取缓存对象, 没有或读取失败时为 null(读取失败的缓存文件被删除)
     */
    public static Serializable readObject(Context context, String file) {
        // Checking existence first avoids opening a missing file; a file that fails to deserialize
        // is deleted, so later reads return null at once.
        if (context == null || !isExistDataCache(context, file)) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(getCacheFile(context, file)))) {
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            getCacheFile(context, file).delete();
            return null;
        }
    }

    public static boolean isExistDataCache(Context context, String cachefile) {
        return context != null && getCacheFile(context, cachefile).exists();
    }

    /**
     * 缓存是否已失效: wifi 下 5 分钟, 其他网络下 1 小时
     */
    public static boolean isCacheDataFailure(Context context, String cachefile) {
        File data = getCacheFile(context, cachefile);
        // A missing file returns false, meaning not expired, so existence must be checked
        // separately with isExistDataCache.
        if (!data.exists()) {
            return false;
        }
        // Example: a file saved 10 minutes ago is 600000 ms old, over the 300000 ms wifi limit but
        // under the 3600000 ms limit on other networks.
        long existTime = System.currentTimeMillis() - data.lastModified();
        if (TDevice.isWifiNetwork()) {
            return existTime > WIFI_CACHE_TIME;
        }
        return existTime > OTHER_CACHE_TIME;
    }
}

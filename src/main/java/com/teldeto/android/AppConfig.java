package com.teldeto.android;

import android.content.Context;
import android.os.Environment;

import com.teldeto.android.api.remote.GN100ApiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置: 存放在应用私有目录 config 文件中的键值(Properties), 以及下载目录、接口地址
 */
public class AppConfig {

    private final static String APP_CONFIG = "config";

    /**
     * 接口地址, 默认为 GN100ApiUtils.API_URL 的主机, 可用系统属性 teldeto.api.base 改写
     */
    public final static String API_BASE_PROPERTY = "teldeto.api.base";

    /**
     * 安装包等下载文件的默认保存目录
     */
    public final static String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "teldeto" + File.separator + "download";

    public static String downloadDir = DEFAULT_SAVE_FILE_PATH;

    private final Context mContext;

    private AppConfig(Context context) {
        mContext = context;
    }

    public static AppConfig getAppConfig(Context context) {
        Context app = context.getApplicationContext();
        return new AppConfig(app != null ? app : context);
    }

    public static String getApiBase() {
        return System.getProperty(API_BASE_PROPERTY, String.format(GN100ApiUtils.API_URL, ""));
    }

    private File getConfigFile() {
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    public String get(String key) {
        return get().getProperty(key);
    }

    public Properties get() {
        synchronized (AppConfig.class) {
            Properties props = new Properties();
            File file = getConfigFile();
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    props.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return props;
        }
    }

    private void setProps(Properties p) {
        try (FileOutputStream out = new FileOutputStream(getConfigFile())) {
            p.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void set(Properties ps) {
        synchronized (AppConfig.class) {
            Properties props = get();
            props.putAll(ps);
            setProps(props);
        }
    }

    public void set(String key, String value) {
        synchronized (AppConfig.class) {
            Properties props = get();
            props.setProperty(key, value);
            setProps(props);
        }
    }

    public void remove(String... key) {
        synchronized (AppConfig.class) {
            Properties props = get();
            for (String k : key) {
                props.remove(k);
            }
            setProps(props);
        }
    }
}

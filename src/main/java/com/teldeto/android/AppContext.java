package com.teldeto.android;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldeto.android.base.BaseApplication;
import com.teldeto.android.bean.User;
import com.teldeto.android.cache.DataCleanManager;
import com.teldeto.android.db.DatabaseManager;
import com.teldeto.android.util.DialogUtil;
import com.teldeto.android.util.FileUtil;
import com.teldeto.android.util.TDevice;

import java.util.Properties;

/**
 * 全局应用程序类: 用于保存和调用全局应用配置及访问网络数据
 */
public class AppContext extends BaseApplication {

    private static final String KEY_FIRST_INSTALL = "first_install";

    private static AppContext instance;

    public static Gson gson = new Gson();

    /**
     * 服务器时间与本机时间之差(毫秒), 启动页取服务器时间时设置并存为 network_time_difference
     */
    public static long timeDifference = 0;

    public DisplayImageOptions defCycleAvatarOptions;
    public DisplayImageOptions defRoundAvatarOptions;
    public DisplayImageOptions defCourseOptions;
    public DisplayImageOptions defNoteOptions;
    public DisplayImageOptions defOrgOptions;
    public DisplayImageOptions defBannerOptions;
    public DisplayImageOptions imageOptions;
    public DisplayImageOptions displayOptions;
    public DisplayImageOptions displayImageOptions;
    public DisplayImageOptions courseImageOptions;
    public DisplayImageOptions avatarImageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            timeDifference = Long.parseLong(getProperty("network_time_difference"));
        } catch (NumberFormatException e) {
            timeDifference = 0;
        }
        initImageLoader();
        DatabaseManager.getInstance(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    private void initImageLoader() {
        defCycleAvatarOptions = options(R.drawable.default_cycle_avatar_icon).displayer(new CircleBitmapDisplayer()).build();
        defRoundAvatarOptions = options(R.drawable.default_cycle_avatar_icon).displayer(new RoundedBitmapDisplayer(12)).build();
        defCourseOptions = options(R.drawable.default_special_icon).build();
        defNoteOptions = options(R.drawable.default_special_icon).build();
        defOrgOptions = options(R.drawable.default_special_icon).build();
        defBannerOptions = options(R.drawable.def_banner_icon).build();
        imageOptions = defCourseOptions;
        displayOptions = defCycleAvatarOptions;
        displayImageOptions = options(0).build();
        courseImageOptions = defCourseOptions;
        avatarImageOptions = defCycleAvatarOptions;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayImageOptions)
                .build());
    }

    private static DisplayImageOptions.Builder options(int defImage) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defImage)
                .showImageForEmptyUri(defImage)
                .showImageOnFail(defImage)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    /**
     * 本版本是否第一次启动(未看过引导页)
     */
    public static boolean isFirstInstall() {
        return get(KEY_FIRST_INSTALL, 0) != TDevice.getVersionCode();
    }

    public static void cancleFirstInstall() {
        set(KEY_FIRST_INSTALL, TDevice.getVersionCode());
    }

    public static String getProperty(String key) {
        return AppConfig.getAppConfig(instance).get(key);
    }

    public static void setProperty(String key, String value) {
        AppConfig.getAppConfig(instance).set(key, value);
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public void removeProperty(String... key) {
        AppConfig.getAppConfig(this).remove(key);
    }

    public static void putToLastRefreshTime(String key, String value) {
        set("last_refresh_time_" + key, value);
    }

    public static String getLastRefreshTime(String key) {
        return get("last_refresh_time_" + key, "");
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    public int getLoginUid() {
        return UserManager.getInstance().getLoginUid();
    }

    public int getUserId() {
        return getLoginUid();
    }

    public User getLoginUser() {
        return UserManager.getInstance().getLoginUser();
    }

    public User getUserInfo() {
        return getLoginUser();
    }

    public String getToken() {
        return getProperty("user.token");
    }

    public void saveUserInfo(User user) {
        UserManager.getInstance().saveUserInfo(user);
    }

    public void saveLoginInfo(User user) {
        saveUserInfo(user);
    }

    public void saveLoginUser(User user) {
        UserManager.getInstance().updateUserInfo(user);
    }

    public void cleanLoginInfo() {
        UserManager.getInstance().cleanLoginInfo();
    }

    public void clearLoginInfo() {
        cleanLoginInfo();
    }

    public void logout() {
        UserManager.getInstance().logout();
    }

    public void showWaitDialog(Context context, int resId, boolean cancelable) {
        DialogUtil.showWaitDialog(context, resId, cancelable);
    }

    public void showWaitDialog(Context context, String message, boolean cancelable) {
        DialogUtil.showWaitDialog(context, message, cancelable);
    }

    public void showProgressDialog(Context context, int resId, boolean cancelable) {
        DialogUtil.showProgressDialog(context, resId, cancelable);
    }

    public void showLoading(Activity activity, boolean cancelable) {
        DialogUtil.showWaitDialog(activity, cancelable);
    }

    public void hideWaitDialog() {
        DialogUtil.hideWaitDialog();
    }

    public void dismissWaitDialog() {
        hideWaitDialog();
    }

    public void hideProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }

    public void hideLoading() {
        hideWaitDialog();
    }

    /**
     * 缓存大小(字节): 内部与外部缓存目录
     */
    public long caculateCacheSize() {
        return FileUtil.getDirSize(getCacheDir()) + FileUtil.getDirSize(getExternalCacheDir());
    }

    /**
     * 清除图片缓存与缓存目录
     */
    public void clearAppCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        DataCleanManager.cleanInternalCache(this);
        DataCleanManager.cleanExternalCache(this);
    }
}

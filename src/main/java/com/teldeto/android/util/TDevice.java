/*
 * Gathers device queries and actions used across the app: screen metrics, network state and codes,
 * carrier and phone identifiers, package version and channel, storage size, runtime permissions,
 * window flags, and opening files through a FileProvider. Methods without a Context parameter use
 * the application context from AppContext. Lookups of identifiers and package data catch their
 * exceptions and fall back to "", 0, null or a loopback address instead of throwing. Several
 * public methods are plain aliases of hasInternet, dpToPixel and the like.
 */
package com.teldeto.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.teldeto.android.AppContext;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息与设备相关操作
 */
public class TDevice {

    private static Context app() {
        // Every context-free query below goes through this application context rather than a
        // caller's Activity.
        return AppContext.getInstance();
    }

    private static DisplayMetrics getDisplayMetrics() {
        return app().getResources().getDisplayMetrics();
    }

    public static float dpToPixel(float dp) {
        // densityDpi / 160 is the scale factor: 10 dp at 480 dpi gives 30.0; the result stays a
        // float with no rounding, unlike PxToDp.
        return dp * (getDisplayMetrics().densityDpi / 160f);
    }

    public static float dpToPx(float dp) {
        return dpToPixel(dp);
    }

    public static float getScreenWidth() {
        // Pixel size in the current orientation, so width and height swap when the screen rotates.
        return getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape() {
        return app().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is reported as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasInternet() {
        NetworkInfo info = getActiveNetwork();
        // Requires a connected network, not one that is still connecting.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return hasInternet();
    }

    public static boolean isNetworkConnected() {
        return hasInternet();
    }

    public static boolean isWifiNetwork() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than wifi, ethernet included, counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 上报用网络编码：1 WIFI，2 2G，3 3G，4 4G，5 无网络
     */
    public static int getNetworkCode() {
        NetworkInfo info = getActiveNetwork();
        if (info == null || !info.isConnected()) {
            // This code uses 5 for no network, unlike getNetworkType's 0.
            return 5;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Subtype of the connection; the older 2G radios listed map to 2.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            // Every other subtype, including unknown ones, anything newer than LTE and non-mobile
            // types such as ethernet, counts as 3.
            default:
                return 3;
        }
    }

    private static TelephonyManager getTelephony() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(app(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 运营商编码：0 未知，1 移动，2 联通，3 电信
     */
    public static int getOPCode() {
        TelephonyManager tm = getTelephony();
        // Compared as whole strings below; a missing TelephonyManager, an empty value or any value
        // not listed yields 0.
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null || op.isEmpty()) {
            return 0;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
            return 1;
        }
        if (op.equals("46001") || op.equals("46006")) {
            return 2;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 3;
        }
        return 0;
    }

    /** Android 10 起应用取不到 IMEI/IMSI，上报空串 */
    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = getTelephony();
            // Without READ_PHONE_STATE granted the number is never read and "" is returned.
            if (tm != null && hasPhoneStatePermission()) {
                String number = tm.getLine1Number();
                // getLine1Number may return null depending on the SIM; null becomes "".
                return number == null ? "" : number;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only a ready SIM counts; absent, locked or unknown states give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // No wifi manager or connection info gives "".
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order,
            // whichever interface that is; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loopback fallback when nothing matches or enumeration fails.
        return "127.0.0.1";
    }

    private static PackageInfo getPackageInfo(String packageName) {
        try {
            // A missing package gives null, which callers turn into 0 or "".
            return app().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        return getVersionCode(app().getPackageName());
    }

    public static int getVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(app().getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 渠道号，取 manifest 中的 UMENG_CHANNEL
     */
    public static String getChannel() {
        try {
            android.content.pm.ApplicationInfo ai = app().getPackageManager()
                    .getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf handles meta-data stored as a number as well as a string.
            if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Bytes = blocks available to apps times block size, both longs, so large volumes do not
        // overflow.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the input method which window's keyboard to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean activityIsValid(Activity activity) {
        // A finishing or destroyed Activity is rejected so callers skip UI work on it.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 检查权限，没有则向用户申请；返回是否已有权限
     */
    private static boolean checkPermission(Context context, int requestCode, String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            // &= does not short-circuit, so every permission is checked.
            granted &= ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted && context instanceof Activity) {
            // If any is missing the whole list is requested; the answer arrives later in the
            // Activity's onRequestPermissionsResult with requestCode, so the return value reflects
            // only the state before asking. A non-Activity context gets false with no prompt.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        return granted;
    }

    public static boolean checkSDPermission(Context context, int requestCode) {
        // Both storage permissions must be granted for true.
        return checkPermission(context, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return checkPermission(activity, requestCode, Manifest.permission.CAMERA);
    }

    public static boolean checkAudioPermission(Activity activity, int requestCode) {
        return checkPermission(activity, requestCode, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 摄像头能否打开
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Opens the default camera only to test it; finally releases it so the check never
            // keeps the camera, and an exception such as the camera being busy gives false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static void setFullScreen(Activity activity) {
        // Hides the status bar for this window.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 隐藏虚拟按键
     */
    public static void setHideVirtualKey(Window window) {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again; the LAYOUT
        // flags lay content out as if the bars were gone, so it does not jump when they appear.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 状态栏文字深色/浅色
     */
    public static void setStatusBarFontDark(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // The status bar is always made white; dark then chooses dark icons and text over it.
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled; other visibility flags are kept.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared in the manifest; files outside its configured paths make getUriForFile throw.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void installAPK(Context context, File file) {
        openFile(context, file, "application/vnd.android.package-archive");
    }

    public static void openFile(Context context, File file) {
        String name = file.getName();
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*";
        openFile(context, file, type);
    }

    private static void openFile(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, file), type);
        // NEW_TASK allows starting from a non-Activity context; the read grant lets the receiving
        // app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}

/*
 * Application subclass that stores its application context in a static field during onCreate, so
 * the static helpers can be called from anywhere afterwards. All preference access goes through
 * one private SharedPreferences file named by PREF_NAME. The set and get overloads do the actual
 * work, and the put, get and setPreference names forward to them. Every toast method forwards to
 * ToastUtil. Before onCreate runs, _context is null.
 */
package com.teldeto.android.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.teldeto.android.util.ToastUtil;

/**
 * 应用基类: 偏好设置(SharedPreferences)的读写与提示
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "teldeto.pref";

    /**
     * Package-visible static field, assigned once in onCreate.
     */
    static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static synchronized BaseApplication context() {
        return (BaseApplication) _context;
    }

    public static Context getContext() {
        return _context;
    }

    public static SharedPreferences getPreferences() {
        // Each call looks the preferences up again by name in MODE_PRIVATE.
        return _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply writes to disk in the background and returns at once. The new value is visible to
        // get immediately.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void set(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        // Reading a key stored with another type throws ClassCastException, for example get(k, 0)
        // after set(k, "1").
        return getPreferences().getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    /**
     * Overload resolution on the value type picks the String setter. The same holds for the other
     * forwarding names below.
     */
    public static void putString(String key, String value) {
        set(key, value);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static void putInt(String key, int value) {
        set(key, value);
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        set(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static void setPreferenceString(String key, String value) {
        set(key, value);
    }

    public static String getPreferenceString(String key, String defValue) {
        return get(key, defValue);
    }

    public static void setPreferenceBoolean(String key, boolean value) {
        set(key, value);
    }

    public static void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void showToast(String message, int duration, int icon, int gravity) {
        ToastUtil.showToast(message, duration, icon, gravity);
    }

    public static void showToast(int resId, int duration, int icon, int gravity) {
        ToastUtil.showToast(resId, duration, icon, gravity);
    }

    /**
     * Fixes the duration to LENGTH_SHORT and gravity to BOTTOM, and passes 0 as the icon.
     */
    public static void showToastShort(int resId) {
        ToastUtil.showToast(resId, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
    }

    /**
     * This and the following names only forward to showToast and add no behaviour.
     */
    public static void showToastResource(int resId) {
        showToast(resId);
    }

    public static void showToastWithGravity(int resId, int duration, int icon, int gravity) {
        showToast(resId, duration, icon, gravity);
    }

    public static void showIconToast(int resId, int duration, int icon, int gravity) {
        showToast(resId, duration, icon, gravity);
    }

    public static void showToastText(String message) {
        showToast(message);
    }

    public static void showToastMessage(String message) {
        showToast(message);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showErrorMessage(String message) {
        showToast(message);
    }
}

/*
 * Reads and writes typed values in the private preferences file named "properties", obtained from
 * the AppContext singleton on each call.
 */
package com.teldeto.android.util;

import com.teldeto.android.AppContext;

public class SharePreference {

    /**
     * Each put commits synchronously on the calling thread and returns whether the write reached
     * storage. The overload is chosen by argument type, so put(k, 5) stores an int and put(k, 5L)
     * stores a long.
     */
    public static Boolean put(String key, long value) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static Boolean put(String key, String value) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static Boolean put(String key, int value) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * The Boolean value is unboxed, so passing null throws NullPointerException.
     */
    public static Boolean put(String key, Boolean value) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Getters return defValue when the key is absent. Reading a key stored under another type
     * throws ClassCastException, for example getLong on a value saved by the int put.
     */
    public static long getLong(String key, long defValue) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return AppContext.getInstance().getSharedPreferences("properties",
                AppContext.MODE_PRIVATE).getBoolean(key, defValue);
    }
}

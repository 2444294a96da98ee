/*
 * Wraps android.util.Log so that debug, info and analytics output is written only while the static
 * DEBUG flag is true, while error always writes. Every call concatenates the message into a string
 * first, so a null message is logged as the text "null" and never reaches Log as null.
 */
package com.teldeto.android.util;

import android.util.Log;

/**
 * 日志工具
 */
public class TLog {

    public static final String LOG_TAG = "teldeto";

    public static boolean DEBUG = true;

    public static void analytics(String tag, String log) {
        if (DEBUG) Log.d(tag, "" + log);
    }

    public static void log(String log) {
        log(LOG_TAG, log);
    }

    public static void log(String tag, String log) {
        if (DEBUG) Log.i(tag, "" + log);
    }

    public static void d(String tag, String log) {
        if (DEBUG) Log.d(tag, "" + log);
    }

    public static void debug(String tag, String log) {
        d(tag, log);
    }

    public static void i(String tag, String log) {
        if (DEBUG) Log.i(tag, "" + log);
    }

    public static void info(String tag, String log) {
        i(tag, log);
    }

    public static void error(String tag, String log) {
        Log.e(tag, "" + log);
    }
}

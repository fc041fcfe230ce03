// Stand-in for the vendor's common utility SDK: log calls go to android.util.Log above the set level.
package com.bytedance.common.utility;

import android.util.Log;

public class Logger {
    private static int level = Log.WARN;

    public static void setLogLevel(int l) {
        level = l;
    }

    public static int getLogLevel() {
        return level;
    }

    public static boolean debug() {
        return level <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (level <= Log.VERBOSE) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d("Logger", msg);
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        if (level <= Log.DEBUG) Log.d(tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        if (level <= Log.INFO) Log.i(tag, String.valueOf(msg), t);
    }

    public static void w(String msg) {
        w("Logger", msg);
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        if (level <= Log.WARN) Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        e("Logger", msg);
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (level <= Log.ERROR) Log.e(tag, String.valueOf(msg), t);
    }

    public static void throwException(Throwable t) {
        if (debug()) throw new RuntimeException(t);
        Log.w("Logger", t);
    }

    public static void alertErrorInfo(String msg) {
        if (debug()) throw new IllegalStateException(msg);
        Log.e("Logger", String.valueOf(msg));
    }
}

// Stand-in for the vendor's plugin framework SDK: the plugin loader's log (a = debug, c = info, b/e = error).
package com.bytedance.mira.log;

import android.util.Log;

public class MiraLogger {
    public static int logLevel = Log.INFO;
    public static boolean debugEnabled;

    public static void a(String tag, String msg) {
        if (debugEnabled || logLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        a(tag, msg);
    }

    public static void c(String tag, String msg) {
        if (logLevel <= Log.INFO) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        c(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (logLevel <= Log.WARN) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        b(tag, msg, t);
    }

    public static void log(String tag, String msg, Throwable t) {
        if (logLevel <= Log.DEBUG) Log.d(tag, String.valueOf(msg), t);
    }
}

// Stand-in for the vendor's UGC glue SDK: small shared helpers (resources, parsing, main-thread handler).
package com.bytedance.ugc.glue;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class UGCTools {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return AppGlobals.getInitialApplication();
    }

    public static String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public static int getPxByDp(float dp) {
        return round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Test (debug) builds only; this build is a release one. */
    public static boolean isTest() {
        return false;
    }

    public static int mergeFlag(int... flags) {
        int result = 0;
        if (flags != null) {
            for (int flag : flags) result |= flag;
        }
        return result;
    }

    public static boolean parseBoolean(String text) {
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}

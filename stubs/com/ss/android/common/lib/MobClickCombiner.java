// Stand-in for the vendor's event log SDK: v1 events forwarded to AppLog.
package com.ss.android.common.lib;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class MobClickCombiner {
    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        AppLog.onEvent(context, category, tag, label, value, extValue, extJson);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        AppLog.onEvent(context, category, tag, label, value, extValue, null);
    }

    public static void onEvent(Context context, String category, String tag, String label) {
        AppLog.onEvent(context, category, tag, label, 0, 0, null);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue, JSONObject extJson) {
        AppLog.onEvent(context, "umeng", tag, label, value, extValue, extJson);
    }

    public static void onEvent(Context context, String tag, String label, long value, long extValue) {
        AppLog.onEvent(context, "umeng", tag, label, value, extValue, null);
    }

    public static void onEvent(Context context, String category, String tag) {
        AppLog.onEvent(context, "umeng", category, tag, 0, 0, null);
    }
}

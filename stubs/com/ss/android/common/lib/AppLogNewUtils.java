// Stand-in for the vendor's event log SDK: v3 events forwarded to AppLog.
package com.ss.android.common.lib;

import android.os.Bundle;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public static void onEventV3Bundle(String event, Bundle bundle) {
        JSONObject o = new JSONObject();
        if (bundle != null) {
            for (String k : bundle.keySet()) {
                try {
                    o.put(k, bundle.get(k));
                } catch (Exception ignored) {
                }
            }
        }
        AppLog.onEventV3(event, o);
    }
}

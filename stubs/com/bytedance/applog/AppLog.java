// Stand-in for the vendor's AppLog analytics SDK (com.bytedance.applog): events are written to logcat, nothing is uploaded.
package com.bytedance.applog;

import android.util.Log;
import org.json.JSONObject;

public final class AppLog {
    private AppLog() {}

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}

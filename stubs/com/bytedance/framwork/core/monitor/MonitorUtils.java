// Stand-in for the vendor's monitoring SDK: monitor events go to the log.
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public class MonitorUtils {
    private static void log(String kind, String name, Object... data) {
        if (Log.isLoggable("Monitor", Log.DEBUG)) Log.d("Monitor", kind + " " + name + " " + java.util.Arrays.toString(data));
    }

    public static void monitorStatusRate(String service, int status, JSONObject extra) {
        log("status", service, status, extra);
    }

    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        log("event", service, category, metric, extra);
    }

    public static void monitorDuration(String service, JSONObject duration, JSONObject extra) {
        log("duration", service, duration, extra);
    }

    public static void monitorCommonLog(String type, JSONObject log) {
        log("common", type, log);
    }
}

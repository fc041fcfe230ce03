// Stand-in for the vendor's SDK monitor: the monitors of each SDK by its aid, with their report settings.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new ConcurrentHashMap<>();

    public static void setConfigUrl(String aid, List<String> urls) {
    }

    public static void setDefaultReportUrl(String aid, List<String> urls) {
    }

    public static void initMonitor(Context context, String aid, JSONObject header, SDKMonitor.IGetExtendParams params) {
        getInstance(aid);
    }

    public static SDKMonitor getInstance(String aid) {
        SDKMonitor monitor = MONITORS.get(aid);
        if (monitor == null) {
            monitor = new SDKMonitor(aid);
            MONITORS.put(aid, monitor);
        }
        return monitor;
    }
}

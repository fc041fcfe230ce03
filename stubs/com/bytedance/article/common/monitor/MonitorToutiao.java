// Stand-in for the vendor's monitoring SDK: forwards to the monitor utilities.
package com.bytedance.article.common.monitor;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

public class MonitorToutiao {
    public static void monitorStatusRate(String service, int status, JSONObject extra) {
        MonitorUtils.monitorStatusRate(service, status, extra);
    }

    public static void monitorStatusAndDuration(String service, int status, JSONObject duration, JSONObject extra) {
        MonitorUtils.monitorStatusRate(service, status, extra);
        MonitorUtils.monitorDuration(service, duration, extra);
    }

    public static void monitorLogSend(String type, JSONObject log) {
        MonitorUtils.monitorCommonLog(type, log);
    }
}

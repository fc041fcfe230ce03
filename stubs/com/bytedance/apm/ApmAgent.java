// Stand-in for the vendor's performance monitor SDK: forwards events to the monitor utilities.
package com.bytedance.apm;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

public class ApmAgent {
    public static void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra) {
        MonitorUtils.monitorEvent(service, category, metric, extra);
    }

    public static void monitorCommonLog(String type, JSONObject log) {
        MonitorUtils.monitorCommonLog(type, log);
    }
}

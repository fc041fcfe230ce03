// Stand-in for the vendor's event log SDK: keeps the ids and hands each event to the log.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

public class AppLog {
    private static final AppLog INSTANCE = new AppLog();
    private static volatile String userId = "0";
    private static volatile String sessionKey;
    private static volatile String deviceId = "";
    private static volatile String installId = "";

    public static AppLog getInstance(Context context) {
        return INSTANCE;
    }

    public JSONObject getTimeSync() {
        JSONObject o = new JSONObject();
        try {
            o.put("local_time", System.currentTimeMillis() / 1000);
        } catch (Exception ignored) {
        }
        return o;
    }

    public static String getServerDeviceId() {
        return deviceId;
    }

    public static void setServerDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void clearDidAndIid(Context context, String reason) {
        deviceId = "";
        installId = "";
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(long uid) {
        userId = String.valueOf(uid);
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static void tryWaitDeviceInit() {
    }

    public static void getSSIDs(Map<String, String> map) {
        if (map == null) return;
        map.put("device_id", deviceId);
        map.put("install_id", installId);
        map.put("user_id", userId);
    }

    public static void appendCommonParams(StringBuilder sb, boolean fixDeviceId) {
        if (sb == null) return;
        sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("device_id=").append(deviceId)
                .append("&iid=").append(installId);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject extJson) {
        Log.d("AppLog", category + "/" + tag + "/" + label + " " + value + " " + extValue + " " + extJson);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }

    public static void recordMiscLog(Context context, String type, JSONObject obj) {
        Log.d("AppLog", type + " " + obj);
    }

    public static void reportEventWithJson(String event, Object... args) {
        Log.d("AppLog", event + " " + Arrays.toString(args));
    }
}

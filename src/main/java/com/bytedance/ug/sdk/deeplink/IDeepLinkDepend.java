package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;

import org.json.JSONObject;

import java.util.List;

/** What the host app gives the deep link SDK: its ids, privacy state, schemes, monitoring and log. */
public interface IDeepLinkDepend {

    List<Class<? extends Activity>> getDeepLinkActivities();

    List<String> getSchemeList();

    boolean isConfirmedPrivacy();

    boolean dealWithSchema(String schema);

    boolean dealWithClipboard(boolean fromClipboard, String text);

    boolean processCustomParameter(JSONObject params);

    String getDeviceId();

    String getAppId();

    String getAppVersion();

    long getUpdateVersionCode();

    List<String> getMonitorConfigUrl();

    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    List<String> getMonitorReportUrl();

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra);

    void onEvent(String event, JSONObject params);

    long delayMillis();

    void log(int level, String tag, String msg, Throwable tr);
}

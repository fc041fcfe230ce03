package mira.report;

import com.bytedance.apm.ApmAgent;

import org.json.JSONObject;

/**
 * Sends the plugin framework's load events (30000 start, 31000 loaded) and failures
 * (32000 load failed, 32001 resolve failed) to the APM service "mira_plugin_event".
 */
public final class ApmReporter {
    private static final ApmReporter INSTANCE = new ApmReporter();

    public static ApmReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(int code, String packageName, int versionCode, long duration, JSONObject extra, long time) {
        try {
            JSONObject category = new JSONObject().put("status", code).put("plugin_package_name", packageName)
                    .put("plugin_version_code", versionCode);
            JSONObject metric = new JSONObject().put("duration", duration);
            JSONObject ext = extra != null ? extra : new JSONObject();
            ext.put("timestamp", time);
            ApmAgent.monitorEvent("mira_plugin_event", category, metric, ext);
        } catch (Exception ignored) {
            // JSONException only for non-finite numbers, which never occur here
        }
    }

    public void reportException(int code, String packageName, int versionCode, Throwable throwable, long time) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("exception", String.valueOf(throwable));
        } catch (Exception ignored) {
        }
        reportEvent(code, packageName, versionCode, -1L, extra, time);
    }
}

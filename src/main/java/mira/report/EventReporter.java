package mira.report;

import com.bytedance.apm.ApmAgent;
import com.bytedance.mira.log.MiraLogger;

import org.json.JSONObject;

/** Reports a named plugin-framework event with its message to the APM service "mira_event". */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, String message) {
        MiraLogger.e("mira/report", event + ": " + message);
        try {
            ApmAgent.monitorEvent("mira_event", new JSONObject().put("event", event), new JSONObject(),
                    new JSONObject().put("message", message));
        } catch (Exception ignored) {
            // JSONException only for a null name, which never occurs here
        }
    }
}

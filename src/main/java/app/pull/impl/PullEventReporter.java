/*
 * Builds analytics payloads for pull outcomes and sends them through the alliance service's HTTP
 * event call. reportPullResult maps its arguments onto fixed JSON keys and hands off to
 * reportEvent. reportEvent adds the ab_version fields, logs the payload and sends it.
 */
package app.pull.impl;

import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;

import org.json.JSONObject;

import app.push.pull.log.PullLogger;
import app.service.DependencyProvider;
import app.sdk.push.base.EventReporterBase;

public class PullEventReporter extends EventReporterBase {

    /**
     * inputJson must be non-null, because it is changed in place and then turned into a string for
     * the log.
     */
    public void reportEvent(boolean useEventV3, String eventKey, JSONObject inputJson) {
        // ab_version is read from the config service's local settings each time an event is sent.
        putString(inputJson, "ab_version", DependencyProvider.getInstance().getConfigService().localSettings.getAbVersion());
        TextUtils.isEmpty("");
        putString(inputJson, "ab_version_libra", "");

        PullLogger.warn("PullEventServiceImpl", "[on event] event name is " + eventKey + " params is " + inputJson.toString());
        // onEventV3
        PushServiceManager.get().getIAllianceService().onEventV3WithHttp(useEventV3, eventKey, inputJson);
    }

    /**
     * The int arguments go through putLong, so every numeric field is sent as a number, and
     * lastReqTime and reason are sent as strings. The event goes out as pull_request_result with
     * useEventV3 false.
     */
    public void reportPullResult(long pullId, long reqId,
                                 String lastReqTime, int foregroundStatus,
                                 int activeStatus, int result,
                                 String reason, int scene,
                                 int triggerType) {
        JSONObject inputJson = new JSONObject();
        putLong(inputJson, "pull_id", pullId);
        putLong(inputJson, "request_id", reqId);
        putString(inputJson, "last_request_time", lastReqTime);
        putLong(inputJson, "is_foreground", foregroundStatus);
        putLong(inputJson, "is_active", activeStatus);
        putLong(inputJson, "result", result);
        putString(inputJson, "reason", reason);
        putLong(inputJson, "scene_id", scene);
        putLong(inputJson, "trigger_type", triggerType);
        reportEvent(false, "pull_request_result", inputJson);
    }

}

package analytics.sdk;

import org.json.JSONObject;

public interface SessionListener {

    /**
     * Both callbacks identify the session by id alongside a timestamp.
     */
    void onSessionStart(long timestamp, String sessionId);

    void onSessionBatchEvent(long timestamp, String sessionId, JSONObject data);
}

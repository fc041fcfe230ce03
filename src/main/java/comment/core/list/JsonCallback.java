/*
 * Receives a parsed JSON payload on success, or the payload and a message on failure.
 */
package comment.core.list;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonSuccess(JSONObject payload);

    void onJsonFailed(JSONObject payload, String errorMessage);
}

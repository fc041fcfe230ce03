/*
 * Callback that receives a result as a JSON object.
 */
package app.ugc.callback;

import org.json.JSONObject;

public interface ResultHandler {
    void handleResult(JSONObject json);
}

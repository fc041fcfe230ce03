/*
 * Receives one JSON object result, which may be null.
 */
package app.bridge.event;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsonCallback {
     void onResult(@Nullable JSONObject json);
}

/*
 * Callback notified with a received JSONObject, which may be null.
 */
package app.share.json;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsonConsumer {
    void onJsonReceived(@Nullable JSONObject json);
}

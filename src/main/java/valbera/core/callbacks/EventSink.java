/*
 * Sends a named event with JSON data, and both may be null.
 */
package valbera.core.callbacks;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface EventSink {
    void sendEvent(@Nullable String eventName, @Nullable JSONObject data);
}

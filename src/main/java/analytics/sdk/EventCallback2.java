/*
 * Receives analytics events in two shapes: category, tag and label with two numeric values and
 * extra JSON text, or a named event with an optional JSONObject.
 */
package analytics.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventCallback2 {

    void onEvent(@NonNull String category, @NonNull String tag, String label, long value, long extValue, String extJson);

    void onEventV3(@NonNull String event, @Nullable JSONObject json);
}

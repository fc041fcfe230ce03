/*
 * Anything that can produce a non-null JSONObject representation of itself.
 */
package app.event.model2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public interface JsonProvider {
    @NotNull
    JSONObject toJson();
}

/*
 * Optional event details: a tag, description, params and result JSON and a level, each possibly
 * null, plus JSON output from JsonProvider.
 */
package app.event.model2;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface EventExtra extends EventMarker, JsonProvider {
    @Nullable
    String getTag();

    @Nullable
    String getDescription();

    @Nullable
    JSONObject getParams();

    @Nullable
    JSONObject getResult();

    @Nullable
    Integer getLevel();
}

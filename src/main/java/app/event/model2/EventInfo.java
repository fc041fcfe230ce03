/*
 * Core event data: a non-null name, category and scene, a numeric code, data type, duration, error
 * type, status and timestamp, an optional extra JSON object, and its own JSON form.
 */
package app.event.model2;

import app.scene.SceneInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface EventInfo extends EventMarker, JsonProvider {
    @NotNull
    String getEventName();

    int getCode();

    int getDataType();

    int getDuration();

    long getErrorType();

    @NotNull
    SceneInfo getScene();

    long getStatus();

    long getTimestamp();

    @Nullable
    JSONObject getExtra();

    @NotNull
    String getCategory();
}

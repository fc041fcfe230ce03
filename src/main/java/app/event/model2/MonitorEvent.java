package app.event.model2;

import app.scene.SceneInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One quality-stat event: the scene it belongs to, its state (started, finished or failed with a
 * network or other error), its costs, and the extra key/values reported with it.
 */
public class MonitorEvent implements EventRecord {
    public static final int STATUS_STARTED = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_OTHER = 2;

    private String eventName = "quality_stat";
    private String category = "";
    private String type;
    private String message;
    private String description;
    private String reason;
    private SceneInfo scene = new ReportSceneParams("System", "NULL", null, null);
    private int code;
    private int duration;
    private int priority;
    private int failCost = -1;
    private int durationCost = -1;
    private int foregroundCost = -1;
    private long status = STATUS_STARTED;
    private long errorType = ERROR_NONE;
    private final long timestamp = System.currentTimeMillis();
    private JSONObject extra;
    private JSONObject params;

    public void markFinished() {
        status = STATUS_FINISHED;
    }

    /** Marks the event failed, by a network error or by any other. */
    public void setNetworkError(boolean networkError) {
        status = STATUS_FAILED;
        errorType = networkError ? ERROR_NETWORK : ERROR_OTHER;
    }

    public void setExtra(@Nullable JSONObject extra) {
        this.extra = extra;
    }

    /** Reports another event's fields as this one's extra. */
    public void setExtra(@NotNull MonitorEvent extra) {
        this.extra = extra.toJson();
    }

    public void putExtra(@NotNull String key, @Nullable Object value) {
        if (extra == null) {
            extra = new JSONObject();
        }
        try {
            extra.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void putBoolean(@NotNull String key, boolean value) {
        putExtra(key, value);
    }

    public void putInt(@NotNull String key, int value) {
        putExtra(key, value);
    }

    public void setScene(@NotNull SceneInfo scene) { this.scene = scene; }
    public void setCategory(@NotNull String category) { this.category = category; }
    public void setType(@Nullable String type) { this.type = type; }
    @Nullable public String getType() { return type; }
    public void setMessage(@Nullable String message) { this.message = message; }
    @Nullable public String getMessage() { return message; }
    public void setDescription(@Nullable String description) { this.description = description; }
    public void setReason(@Nullable String reason) { this.reason = reason; }
    public void setCode(int code) { this.code = code; }
    public void setErrorCode(int code) { this.code = code; }
    public void setDuration(int duration) { this.duration = duration; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getPriority() { return priority; }
    public void setFailCost(int failCost) { this.failCost = failCost; }
    public int getFailCost() { return failCost; }
    public void setDurationCost(int durationCost) { this.durationCost = durationCost; }
    public int getDurationCost() { return durationCost; }
    public void setForegroundCost(int foregroundCost) { this.foregroundCost = foregroundCost; }
    public int getForegroundCost() { return foregroundCost; }
    public void setParams(@Nullable JSONObject params) { this.params = params; }

    @NotNull @Override public String getEventName() { return eventName; }
    @Override public int getCode() { return code; }
    @Override public int getDataType() { return 0; }
    @Override public int getDuration() { return duration; }
    @Override public long getErrorType() { return errorType; }
    @NotNull @Override public SceneInfo getScene() { return scene; }
    @Override public long getStatus() { return status; }
    @Override public long getTimestamp() { return timestamp; }
    @Nullable @Override public JSONObject getExtra() { return extra; }
    @NotNull @Override public String getCategory() { return category; }
    @Nullable @Override public String getTag() { return null; }
    @Nullable @Override public String getDescription() { return description; }
    @Nullable @Override public JSONObject getParams() { return params; }
    @Nullable @Override public JSONObject getResult() { return null; }
    @Nullable @Override public Integer getLevel() { return null; }

    @NotNull
    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_name", eventName);
            json.put("category", category);
            json.put("scene", scene.getScene());
            json.put("scene_category", scene.getCategory());
            json.put("scene_source", scene.getSource());
            json.put("type", type);
            json.put("message", message);
            json.put("description", description);
            json.put("reason", reason);
            json.put("code", code);
            json.put("duration", duration);
            json.put("priority", priority);
            json.put("fail_cost", failCost);
            json.put("duration_cost", durationCost);
            json.put("foreground_cost", foregroundCost);
            json.put("status", status);
            json.put("error_type", errorType);
            json.put("timestamp", timestamp);
            json.put("extra", extra);
            json.put("params", params);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}

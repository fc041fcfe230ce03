package app.main.core.log.format.content.json;

import app.main.core.log.format.LogFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/** JSON text indented by four spaces; text that is not a JSON object or array is kept as it is. */
public class JsonFormatter implements LogFormatter<String> {
    @Override
    public String format(String json) {
        if (json == null) {
            return null;
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(4);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(4);
            }
        } catch (Exception ignored) {
        }
        return json;
    }
}

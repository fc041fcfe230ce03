package webview.bridge.base;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Turns the Lynx bridge's maps and arrays into JSON; nested maps and arrays are converted too. */
public final class LynxJsonUtils {

    public static JSONObject convertToJson(JavaOnlyMap map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            json.put(entry.getKey(), convert(entry.getValue()));
        }
        return json;
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JavaOnlyMap) return convertToJson((JavaOnlyMap) value);
        if (value instanceof JavaOnlyArray) {
            JSONArray array = new JSONArray();
            for (Object item : (JavaOnlyArray) value) array.put(convert(item));
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }
}

package app.request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Turns a JSON object of headers or params into a map of strings. */
public class Converter {
    /** Null gives null; each value is taken as its string form. */
    public static Map<String, String> convert(JSONObject json) {
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }
}

// Stand-in for the vendor's common utility SDK: JSON helpers that swallow JSONException.
package com.bytedance.common.utility;

import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject optPut(JSONObject json, String key, Object value) {
        if (json == null) json = new JSONObject();
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return json;
    }
}

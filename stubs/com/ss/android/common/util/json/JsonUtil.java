// Stand-in for the vendor's JSON mapping SDK: JSON helpers.
package com.ss.android.common.util.json;

import org.json.JSONObject;

public class JsonUtil {
    /** The object's JSON text; null for a null object. */
    public static String toJsonString(JSONObject json) {
        return json == null ? null : json.toString();
    }
}

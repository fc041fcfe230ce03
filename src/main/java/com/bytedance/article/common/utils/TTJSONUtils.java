/*
 * Static JSON helpers that accept null objects and bad input, returning defaults or null instead
 * of throwing; merging and object parsing are delegated to FeedUtilsKt.
 */
package com.bytedance.article.common.utils;

import android.text.TextUtils;

import app.community.util.FeedUtilsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class TTJSONUtils {
    private TTJSONUtils() {
    }

    public static JSONObject mergeJsonObject(JSONObject target, JSONObject source) {
        return FeedUtilsKt.mergeJson(target, source);
    }

    /**
     * Missing or JSON-null keys give defaultValue. Numbers, including numeric strings, decide
     * first: "2" gives true and 0 gives false. Values such as true or "true" make optInt return -1
     * and fall through to optBoolean.
     */
    public static boolean optBoolean(JSONObject jSONObject, String key, boolean defaultValue) {
        if (jSONObject == null || jSONObject.isNull(key)) {
            return defaultValue;
        }
        // Numeric values: 1 or more means true, 0 means false
        int optInt = jSONObject.optInt(key, -1);
        if (optInt >= 1) {
            return true;
        }
        if (optInt == 0) {
            return false;
        }
        return jSONObject.optBoolean(key, defaultValue);
    }

    /**
     * Accepts any Number, truncating fractions (3.9 gives 3), or a decimal string; unparsable
     * strings, other types, missing keys and a null object give 0.
     */
    public static long optLong(JSONObject jSONObject, String key) {
        long value = 0;
        if (jSONObject != null) {
            Object opt = jSONObject.opt(key);
            if (opt instanceof Long) {
                return ((Long) opt).longValue();
            }
            if (opt instanceof Number) {
                return ((Number) opt).longValue();
            }
            if (opt instanceof String) {
                try {
                    return Long.parseLong((String) opt);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Null, empty or malformed input gives null.
     */
    public static JSONArray parseJsonArray(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject parseJsonObject(String json) {
        return FeedUtilsKt.parseJsonOrNull(json);
    }
}

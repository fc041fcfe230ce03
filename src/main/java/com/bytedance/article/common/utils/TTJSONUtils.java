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

    public static JSONObject mergeJsonObject(JSONObject jSONObject, JSONObject jSONObject2) {
        return FeedUtilsKt.mergeJson(jSONObject, jSONObject2);
    }

    /**
     * Returns defaultValue for a null object, a missing key or a JSON null. Numbers and numeric
     * strings are read first, and other values fall through to optBoolean.
     */
    public static boolean optBoolean(JSONObject jSONObject, String str, boolean defaultValue) {
        if (jSONObject == null || jSONObject.isNull(str)) {
            return defaultValue;
        }
        // Numeric values: 1 or more means true, 0 means false
        int optInt = jSONObject.optInt(str, -1);
        if (optInt >= 1) {
            return true;
        }
        if (optInt == 0) {
            return false;
        }
        return jSONObject.optBoolean(str, defaultValue);
    }

    /**
     * Returns 0 for a null object, a missing key, an unparsable string or any other type.
     * Fractional numbers are truncated, so 3.9 gives 3.
     */
    public static long optLong(JSONObject jSONObject, String str) {
        long value = 0;
        if (jSONObject != null) {
            Object opt = jSONObject.opt(str);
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
     * Returns null for empty or invalid input instead of throwing.
     */
    public static JSONArray parseJsonArray(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new JSONArray(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject parseJsonObject(String str) {
        return FeedUtilsKt.parseJsonOrNull(str);
    }
}

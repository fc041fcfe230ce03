// Stand-in for the vendor's UGC glue SDK: JSON helpers over Gson and org.json.
package com.bytedance.ugc.glue.json;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class UGCJson {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Never null: text that is not a JSON object gives an empty one. */
    public static JSONObject jsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static JSONObject put(JSONObject json, String key, Object value) {
        if (json == null) json = new JSONObject();
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
        return json;
    }
}

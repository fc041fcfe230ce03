package com.bytedance.tiktok.base.model.topic;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON adapter for FollowShootParams; a missing key leaves the field at its default.
 */
public class FollowShootParams$NorteMexInfo implements NorteMexAdapter {

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(FollowShootParams.class, getClass());
    }

    /** A null object gives null, as the callers add it to their list as is. */
    public static FollowShootParams fromJSONObject(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        FollowShootParams params = new FollowShootParams();
        params.role_name = jo.optString("role_name", null);
        params.role_type = jo.optInt("role_type");
        return params;
    }

    public static FollowShootParams reader(JsonReader reader) {
        FollowShootParams params = new FollowShootParams();
        if (reader == null) {
            return params;
        }
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("role_name".equals(key)) {
                    params.role_name = CommentUtils.readStringSafe(reader);
                } else if ("role_type".equals(key)) {
                    params.role_type = CommentUtils.readIntSafe(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public String toJson(Object object) {
        return toJSONObject((FollowShootParams) object).toString();
    }

    public static JSONObject toJSONObject(FollowShootParams params) {
        if (params == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("role_name", params.role_name);
            jo.put("role_type", params.role_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

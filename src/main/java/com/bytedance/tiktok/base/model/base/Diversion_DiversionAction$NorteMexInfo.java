/*
 * Reads and writes DiversionAction, a record of four integers under action_type, action_time,
 * to_type and from_type. The org.json path (fromNorteMex to fromJSONObject) and the streaming path
 * (fromJsonReader to reader) each start from a fresh DiversionAction. Each sets only the keys
 * present in the input. toJSONObject writes all four keys back and toNorteMex renders them as
 * text, while the NorteMexAdapter overrides expose the same conversion keyed by class.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;
import com.bytedance.tiktok.base.model.base.Diversion.DiversionAction;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionAction$NorteMexInfo implements NorteMexAdapter {
    public static DiversionAction fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    /**
     * optInt coerces a numeric string, so "action_time":"30" gives 30, and returns 0 when the
     * value can't be read as a number. has() keeps an absent key at the field default.
     */
    public static DiversionAction fromJSONObject(JSONObject jsonObject) {
        DiversionAction diversionAction = new DiversionAction();
        if (jsonObject.has("action_type")) {
        diversionAction.actionType = jsonObject.optInt("action_type");
        }
        if (jsonObject.has("action_time")) {
        diversionAction.actionTime = jsonObject.optInt("action_time");
        }
        if (jsonObject.has("to_type")) {
        diversionAction.toType = jsonObject.optInt("to_type");
        }
        if (jsonObject.has("from_type")) {
        diversionAction.fromType = jsonObject.optInt("from_type");
        }
        return diversionAction;
    }

    /**
     * A null string returns a default DiversionAction instead of reaching JsonReader.
     */
    public static DiversionAction fromJsonReader(String json) {
        if (json == null) {
            return new DiversionAction();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    public static DiversionAction reader(JsonReader jsonReader) {
        DiversionAction diversionAction = new DiversionAction();
        if (jsonReader == null) {
            return diversionAction;
        }
        // Integers go through CommentUtils.readIntSafe. A malformed document raises IOException,
        // which is printed, and the object is returned with whatever fields were set before the
        // failure.
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("action_type".equals(nextName)) {
            diversionAction.actionType = CommentUtils.readIntSafe(jsonReader);
                } else if ("action_time".equals(nextName)) {
                    diversionAction.actionTime = CommentUtils.readIntSafe(jsonReader);
                } else if ("to_type".equals(nextName)) {
                    diversionAction.toType = CommentUtils.readIntSafe(jsonReader);
                } else if ("from_type".equals(nextName)) {
                    diversionAction.fromType = CommentUtils.readIntSafe(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diversionAction;
    }

    public static String toNorteMex(DiversionAction diversionAction) {
        return toJSONObject(diversionAction).toString();
    }

    public static JSONObject toJSONObject(DiversionAction diversionAction) {
        if (diversionAction == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action_type", diversionAction.actionType);
            jsonObject.put("action_time", diversionAction.actionTime);
            jsonObject.put("to_type", diversionAction.toType);
            jsonObject.put("from_type", diversionAction.fromType);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Registers DiversionAction.class against this adapter class. A later put for the same key
     * replaces the entry.
     */
    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(DiversionAction.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        // The cast throws ClassCastException for an object that is not a DiversionAction.
        return toNorteMex((DiversionAction) object);
    }
}

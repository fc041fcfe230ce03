/*
 * Converts ActionData to and from JSON in two ways. fromNorteMex parses a string with org.json and
 * hands the JSONObject to fromJSONObject. fromJsonReader instead wraps the string in a streaming
 * JsonReader, which reader walks key by key. For output, toJson calls toNorteMex, which calls
 * toJSONObject to write all nine counters. collectorNorteMexMap records this adapter against
 * ActionData in a caller's map, and no method keeps any state.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main NorteMexAdapter for ActionData
 *
 *{ javaType = com.bytedance.tiktok.base.model.base.ActionData }
 */
public class ActionData$NorteMexInfo implements NorteMexAdapter {

    /**
     * convert from Json.
     * <p>
     *
     * @param json The json String
     * @return ActionData
     */
    public static ActionData fromNorteMex(String json) {
        // A JSONException is printed and turns into a null result, so callers of this path must
        // check for null.
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * convert from JSONObject.
     * <p>
     *
     * @param jsonObject The jsonObject
     * @return ActionData
     */
    public static ActionData fromJSONObject(JSONObject jsonObject) {
        ActionData actionData = new ActionData();
        // A key is copied only when present, so an absent one keeps the default 0. optInt coerces
        // where it can: "12" gives 12, while a value such as "abc" becomes 0.
        if (jsonObject.has("comment_count")) {
            actionData.comment_count = jsonObject.optInt("comment_count");
        }
        if (jsonObject.has("user_repin")) {
            actionData.user_repin = jsonObject.optInt("user_repin");
        }
        if (jsonObject.has("digg_count")) {
            actionData.digg_count = jsonObject.optInt("digg_count");
        }
        if (jsonObject.has("bury_count")) {
            actionData.bury_count = jsonObject.optInt("bury_count");
        }
        if (jsonObject.has("forward_count")) {
            actionData.forward_count = jsonObject.optInt("forward_count");
        }
        if (jsonObject.has("user_bury")) {
            actionData.user_bury = jsonObject.optInt("user_bury");
        }
        if (jsonObject.has("user_digg")) {
            actionData.user_digg = jsonObject.optInt("user_digg");
        }
        if (jsonObject.has("play_count")) {
            actionData.play_count = jsonObject.optInt("play_count");
        }
        if (jsonObject.has("read_count")) {
            actionData.read_count = jsonObject.optInt("read_count");
        }

        return actionData;
    }


    @Override
    public String toJson(Object javaObject) {
        // Passing any object that is not an ActionData makes this cast throw ClassCastException.
        ActionData object = (ActionData)javaObject;
        return toNorteMex(object);
    }


    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> NorteMexMaps) {

        // Map.put replaces any adapter already recorded under ActionData.
        NorteMexMaps.put(ActionData.class, this.getClass());
    }
    /**
     * convert from JsonReader.
     * <p>
     *
     * @param json The json String
     * @return ActionData
     */
    public static ActionData fromJsonReader(String json) {

        // A null string gives an all-zero ActionData, not null, unlike fromNorteMex.
        if (json == null) {
            return new ActionData();
        }
        StringReader stringReader = new StringReader(json);
        JsonReader jsonReader = new JsonReader(stringReader);
        return reader(jsonReader);
    }

    /**
     * convert from JsonReader.
     * <p>
     *
     * @param jsonReader The jsonReader
     * @return ActionData
     */
    public static ActionData reader(JsonReader jsonReader) {

        String key = "";
        ActionData dataActionData = new ActionData();
        // A null reader yields a fresh all-zero object rather than null.
        if (jsonReader == null) {
            return dataActionData;
        }
        try {
            // The input must be an object. beginObject consumes its opening brace, and endObject
            // below must find the closing one after the last key.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                key = jsonReader.nextName();

                // Each known key is read through CommentUtils.readIntSafe. If a key appears twice,
                // the later value wins.
                if ("comment_count".equals(key)) {
                    dataActionData.comment_count = CommentUtils.readIntSafe(jsonReader);
                } else if ("user_repin".equals(key)) {
                    dataActionData.user_repin = CommentUtils.readIntSafe(jsonReader);
                } else if ("digg_count".equals(key)) {
                    dataActionData.digg_count = CommentUtils.readIntSafe(jsonReader);
                } else if ("bury_count".equals(key)) {
                    dataActionData.bury_count = CommentUtils.readIntSafe(jsonReader);
                } else if ("forward_count".equals(key)) {
                    dataActionData.forward_count = CommentUtils.readIntSafe(jsonReader);
                } else if ("user_bury".equals(key)) {
                    dataActionData.user_bury = CommentUtils.readIntSafe(jsonReader);
                } else if ("user_digg".equals(key)) {
                    dataActionData.user_digg = CommentUtils.readIntSafe(jsonReader);
                } else if ("play_count".equals(key)) {
                    dataActionData.play_count = CommentUtils.readIntSafe(jsonReader);
                } else if ("read_count".equals(key)) {
                    dataActionData.read_count = CommentUtils.readIntSafe(jsonReader);
                } else {
                    // An unknown key's value must still be consumed. Otherwise the next nextName
                    // call would land on a value instead of a name.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return dataActionData;
    }


    /**
     * convert to Json.
     * <p>
     *
     * @param dataActionData The dataActionData
     * @return String
     */
    public static String toNorteMex(ActionData dataActionData) {
        return toJSONObject(dataActionData).toString();
    }

    /**
     * convert to JsonObject.
     * <p>
     *
     * @param dataActionData The dataActionData
     * @return JSONObject
     */
    public static JSONObject toJSONObject(ActionData dataActionData) {
        if (dataActionData == null) {
            return null;
        }
        // Every counter is written, zeros included, so a default ActionData serializes to nine
        // keys, each with value 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_count", dataActionData.comment_count);
            jsonObject.put("user_repin", dataActionData.user_repin);
            jsonObject.put("digg_count", dataActionData.digg_count);
            jsonObject.put("bury_count", dataActionData.bury_count);
            jsonObject.put("forward_count", dataActionData.forward_count);
            jsonObject.put("user_bury", dataActionData.user_bury);
            jsonObject.put("user_digg", dataActionData.user_digg);
            jsonObject.put("play_count", dataActionData.play_count);
            jsonObject.put("read_count", dataActionData.read_count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

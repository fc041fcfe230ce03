/*
 * Converts the Diversion.RichTag model, a color number and a text, to and from JSON. This adapter
 * is used for each element of the horizontal card's rich_tags list. Parsing either goes from a
 * string to a JSONObject and then to fromJSONObject, or streams through reader. toJSONObject
 * writes both keys back.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_RichTag$NorteMexInfo implements NorteMexAdapter {

    /**
     * Malformed input is printed and gives null.
     */
    public static Diversion.RichTag fromNorteMex(String input) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            return fromJSONObject(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * optInt gives 0 when tag_color is not a number, and it coerces a numeric string, so "5"
     * becomes 5. An absent key leaves both fields untouched.
     */
    public static Diversion.RichTag fromJSONObject(JSONObject jsonObject) {
        Diversion.RichTag model = new Diversion.RichTag();
        if (jsonObject.has("tag_color")) {
            model.tagColor = jsonObject.optInt("tag_color");
        }
        if (jsonObject.has("tag_text")) {
            model.tagText = jsonObject.optString("tag_text");
        }
        return model;
    }

    public static Diversion.RichTag fromJsonReader(String json) {
        if (json == null) {
            return new Diversion.RichTag();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Fields are set in stream order, and unknown keys are skipped. An IOException is printed, and
     * the partial tag is returned.
     */
    public static Diversion.RichTag reader(JsonReader reader) {
        String nextName;
        Diversion.RichTag richTag = new Diversion.RichTag();
        if (reader == null) {
            return richTag;
        }
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                nextName = reader.nextName();
                if (!"tag_color".equals(nextName)) {
                    if (!"tag_text".equals(nextName)) {
                        reader.skipValue();
                    } else {
                        richTag.tagText = CommentUtils.readStringSafe(reader);
                    }
                } else {
                    richTag.tagColor = CommentUtils.readIntSafe(reader);
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return richTag;
    }

    public static String toNorteMex(Diversion.RichTag richTag) {
        return toJSONObject(richTag).toString();
    }

    /**
     * tag_color is always written as a number, 0 if it was never set, while a null tagText drops
     * the tag_text key.
     */
    public static JSONObject toJSONObject(Diversion.RichTag model) {
        if (model == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tag_color", model.tagColor);
            jsonObject.put("tag_text", model.tagText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps the model class to this adapter class.
     */
    @Override public void collectorNorteMexMap(Map<Class<?>, Class<?>> collectionMap) {
        collectionMap.put(Diversion.RichTag.class, getClass());
    }

    @Override public String toJson(Object object) {
        return toNorteMex((Diversion.RichTag)object);
    }
}

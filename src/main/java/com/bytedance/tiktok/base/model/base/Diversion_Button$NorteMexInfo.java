/*
 * Maps Button objects to and from JSON under the keys button_icon_url, button_text and button_url.
 * Parsing goes either through org.json (fromNorteMex, then fromJSONObject) or through a streaming
 * android.util.JsonReader (fromJsonReader, then reader). Writing goes through toJSONObject, which
 * toNorteMex turns into text. reader also works on a reader already inside a larger document, as
 * Diversion_DiversionDoubleHashButtonTag$NorteMexInfo uses it for its button key.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;
import com.bytedance.tiktok.base.model.base.Diversion.Button;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_Button$NorteMexInfo implements NorteMexAdapter {
    public static Button fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    public static Button fromJSONObject(JSONObject jsonObject) {
        Button button = new Button();
        if (jsonObject.has("button_icon_url")) {
        button.buttonIconUrl = jsonObject.optString("button_icon_url");
        }
        if (jsonObject.has("button_text")) {
        button.buttonText = jsonObject.optString("button_text");
        }
        if (jsonObject.has("button_url")) {
        button.buttonUrl = jsonObject.optString("button_url");
        }
        return button;
    }

    /**
     * Null input gives a blank Button instead of null. fromNorteMex, by contrast, gives null for
     * unparseable text.
     */
    public static Button fromJsonReader(String json) {
        if (json == null) {
            return new Button();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * A null reader yields a blank Button. beginObject expects the next token to open an object,
     * and the loop runs until that object's closing brace. endObject consumes the brace, so an
     * enclosing reader resumes at its next key.
     */
    public static Button reader(JsonReader jsonReader) {
        Button button = new Button();
        if (jsonReader == null) {
            return button;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("button_icon_url".equals(nextName)) {
            button.buttonIconUrl = CommentUtils.readStringSafe(jsonReader);
                } else if ("button_text".equals(nextName)) {
                    button.buttonText = CommentUtils.readStringSafe(jsonReader);
                } else if ("button_url".equals(nextName)) {
                    button.buttonUrl = CommentUtils.readStringSafe(jsonReader);
                } else {
                    // Skipping the whole value, even a nested object or array, keeps the reader
                    // aligned. For example, {"button_text":"Go","extra":{"a":1}} yields buttonText
                    // "Go" with the other fields at their defaults.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return button;
    }

    public static String toNorteMex(Button button) {
        return toJSONObject(button).toString();
    }

    /**
     * Returns null for a null Button, which lets a parent's put drop its button key. toNorteMex
     * calls toString on this result, so it expects a non-null argument.
     */
    public static JSONObject toJSONObject(Button button) {
        if (button == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("button_icon_url", button.buttonIconUrl);
            jsonObject.put("button_text", button.buttonText);
            jsonObject.put("button_url", button.buttonUrl);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(Button.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((Button) object);
    }
}

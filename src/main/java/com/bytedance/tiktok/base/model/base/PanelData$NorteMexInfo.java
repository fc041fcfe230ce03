/*
 * Converts PanelData objects to and from JSON with six keys: icon_url, position, title, type,
 * content and schema_url. fromNorteMex parses text into a JSONObject, and fromJSONObject copies
 * the keys that are present. fromJsonReader instead feeds the text to reader, which walks the
 * object token by token with android.util.JsonReader. toJSONObject and toNorteMex produce the JSON
 * form, and collectorNorteMexMap registers this class as PanelData's adapter in a caller-supplied
 * map.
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

public class PanelData$NorteMexInfo implements NorteMexAdapter {

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> adapterClassMap) {
        adapterClassMap.put(PanelData.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        // Throws ClassCastException if the object is not a PanelData.
        return toNorteMex((PanelData) object);
    }

    public static PanelData fromNorteMex(String json) {
        try {
            // Parse failures are logged and return null, while fromJsonReader returns an object
            // even for a null string.
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PanelData fromJSONObject(JSONObject jsonObj) {
        PanelData obj = new PanelData();
        // Keys are copied only when present, so missing strings stay null instead of becoming the
        // empty string optString returns for a missing key.
        if (jsonObj.has("icon_url")) {
            obj.iconUrl = jsonObj.optString("icon_url");
        }
        if (jsonObj.has("position")) {
            // optInt also accepts a numeric string, so "position": "3" gives 3. It gives 0 for a
            // value that cannot be read as a number, the same as an unset int.
            obj.position = jsonObj.optInt("position");
        }
        if (jsonObj.has("title")) {
            obj.title = jsonObj.optString("title");
        }
        if (jsonObj.has("type")) {
            // type uses the same optInt coercion; 1 is the value PanelData names TYPE_GAME.
            obj.type = jsonObj.optInt("type");
        }
        if (jsonObj.has("content")) {
            obj.content = jsonObj.optString("content");
        }
        if (jsonObj.has("schema_url")) {
            obj.schemaUrl = jsonObj.optString("schema_url");
        }
        return obj;
    }

    public static PanelData fromJsonReader(String json) {
        // A null string gives an empty PanelData, not null.
        if (json == null) {
            return new PanelData();
        }
        StringReader stringReader = new StringReader(json);
        JsonReader reader = new JsonReader(stringReader);
        return reader(reader);
    }

    public static PanelData reader(JsonReader jsonReader) {
        PanelData obj = new PanelData();
        if (jsonReader == null) {
            return obj;
        }
        try {
            // Consumes the opening brace. Each pass then reads one name and hands its value to the
            // matching branch, whose read must consume that value before the next nextName.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("icon_url".equals(name)) {
                    obj.iconUrl = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("position".equals(name)) {
                    // Int values come from CommentUtils.readIntSafe here, not from the optInt
                    // coercion used in fromJSONObject.
                    obj.position = CommentUtils.readIntSafe(jsonReader);
                    continue;
                }
                if ("title".equals(name)) {
                    obj.title = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("type".equals(name)) {
                    obj.type = CommentUtils.readIntSafe(jsonReader);
                    continue;
                }
                if ("content".equals(name)) {
                    obj.content = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("schema_url".equals(name)) {
                    obj.schemaUrl = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }

                // Values of keys not listed above are skipped so the reader stays positioned on
                // the next name; a key seen twice keeps its later value.
                jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String toNorteMex(PanelData obj) {
        return toJSONObject(obj).toString();
    }

    public static JSONObject toJSONObject(PanelData obj) {
        // A null PanelData gives null.
        if (obj == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put removes a key when given a null value, so null strings drop their
            // keys. position and type are always written, as 0 when never set.
            jo.put("icon_url", obj.iconUrl);
            jo.put("position", obj.position);
            jo.put("title", obj.title);
            jo.put("type", obj.type);
            jo.put("content", obj.content);
            jo.put("schema_url", obj.schemaUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

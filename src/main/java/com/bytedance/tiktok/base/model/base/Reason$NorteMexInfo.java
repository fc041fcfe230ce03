/*
 * Converts Reason objects, a verb and a noun, to and from JSON. Text goes either through an
 * org.json JSONObject (fromNorteMex, fromJSONObject) or through an android.util.JsonReader
 * (fromJsonReader, reader). toNorteMex and toJSONObject write the two keys back, and
 * collectorNorteMexMap registers this class as Reason's adapter in a caller-supplied map.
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

public class Reason$NorteMexInfo implements NorteMexAdapter {

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> adapterClassMap) {
        adapterClassMap.put(Reason.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((Reason) object);
    }

    public static Reason fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Reason fromJSONObject(JSONObject jsonObj) {
        Reason obj = new Reason();
        // The has() checks keep a missing verb or noun null instead of the empty string optString
        // returns for an absent key.
        if (jsonObj.has("verb")) {
            obj.verb = jsonObj.optString("verb");
        }
        if (jsonObj.has("noun")) {
            obj.noun = jsonObj.optString("noun");
        }
        return obj;
    }

    /**
     * A null string gives an empty Reason, not null. fromNorteMex instead returns null for text that
     * does not parse.
     */
    public static Reason fromJsonReader(String json) {
        if (json == null) {
            return new Reason();
        }
        StringReader stringReader = new StringReader(json);
        JsonReader reader = new JsonReader(stringReader);
        return reader(reader);
    }

    public static Reason reader(JsonReader jsonReader) {
        Reason obj = new Reason();
        // A null reader yields an empty Reason.
        if (jsonReader == null) {
            return obj;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Each iteration consumes one name. verb and noun are read through
                // CommentUtils.readStringSafe, every other value is skipped whole, and a repeated
                // key keeps its later value.
                String name = jsonReader.nextName();
                if ("verb".equals(name)) {
                    obj.verb = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("noun".equals(name)) {
                    obj.noun = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }

                jsonReader.skipValue();
            }
            // Closes the object; any text after it is not read.
            jsonReader.endObject();
        } catch (IOException e) {
            // Only IOException is caught, so a malformed stream still returns the Reason with
            // whatever was read before the error.
            e.printStackTrace();
        }
        return obj;
    }

    public static String toNorteMex(Reason obj) {
        return toJSONObject(obj).toString();
    }

    public static JSONObject toJSONObject(Reason obj) {
        // A null Reason gives null.
        if (obj == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put removes a key when given null, so a null verb or noun is left out; if
            // both are null the result is {}.
            jo.put("verb", obj.verb);
            jo.put("noun", obj.noun);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

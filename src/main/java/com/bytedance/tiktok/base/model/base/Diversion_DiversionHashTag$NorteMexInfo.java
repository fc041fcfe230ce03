/*
 * Converts DiversionHashTag, which carries only text_title and icon_url, between JSON text and
 * objects. fromNorteMex goes through an org.json JSONObject into fromJSONObject, and
 * fromJsonReader streams the text through android.util.JsonReader into reader. toJSONObject writes
 * both keys back for toNorteMex and the adapter's toJson.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;
import com.bytedance.tiktok.base.model.base.Diversion.DiversionHashTag;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionHashTag$NorteMexInfo implements NorteMexAdapter {
    /**
     * Unparseable text is printed and returns null, while fromJsonReader returns a blank tag for
     * null text.
     */
    public static DiversionHashTag fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    public static DiversionHashTag fromJSONObject(JSONObject jsonObject) {
        DiversionHashTag diversionHashTag = new DiversionHashTag();
        if (jsonObject.has("text_title")) {
        diversionHashTag.textTitle = jsonObject.optString("text_title");
        }
        if (jsonObject.has("icon_url")) {
        diversionHashTag.iconUrl = jsonObject.optString("icon_url");
        }
        return diversionHashTag;
    }

    public static DiversionHashTag fromJsonReader(String json) {
        if (json == null) {
            return new DiversionHashTag();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Reads one object from the current position, skipping keys other than the two known ones so
     * the loop stays on key boundaries. {"icon_url":"i","text_title":"T"} fills both fields
     * regardless of key order.
     */
    public static DiversionHashTag reader(JsonReader jsonReader) {
        DiversionHashTag diversionHashTag = new DiversionHashTag();
        if (jsonReader == null) {
            return diversionHashTag;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("text_title".equals(nextName)) {
            diversionHashTag.textTitle = CommentUtils.readStringSafe(jsonReader);
                } else if ("icon_url".equals(nextName)) {
                    diversionHashTag.iconUrl = CommentUtils.readStringSafe(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diversionHashTag;
    }

    public static String toNorteMex(DiversionHashTag diversionHashTag) {
        return toJSONObject(diversionHashTag).toString();
    }

    /**
     * A null tag yields null. A null textTitle or iconUrl is dropped by put, so a tag with only a
     * title serializes with just the text_title key.
     */
    public static JSONObject toJSONObject(DiversionHashTag diversionHashTag) {
        if (diversionHashTag == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_title", diversionHashTag.textTitle);
            jsonObject.put("icon_url", diversionHashTag.iconUrl);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        // Registers DiversionHashTag.class against this adapter class in the caller's map.
        map.put(DiversionHashTag.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((DiversionHashTag) object);
    }
}

/*
 * Converts FeedItemRef to and from JSON with the keys GroupId, ItemId and PackedJson. fromNorteMex
 * parses text into a JSONObject and maps it through fromJSONObject, while fromJsonReader streams
 * the text through reader. toNorteMex goes the other way through toJSONObject, and the two
 * instance methods register and serialize FeedItemRef for a class map.
 */
package com.bytedance.tiktok.base.model;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import d.c.d1.a.model.FeedItemRef;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MidVideoEntity$NorteMexInfo implements NorteMexAdapter {
    /**
     * Text that is not a JSON object returns null, since the JSONException is caught here, while
     * fromJsonReader returns a FeedItemRef either way.
     */
    public static FeedItemRef fromNorteMex(String json) {
        FeedItemRef feedItemRef = null;
        try {
            feedItemRef = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedItemRef;
    }

    /**
     * Sets only the keys present in the object, so absent keys keep FeedItemRef's own values.
     * optString gives a nested object's JSON text, so {"PackedJson":{"a":1}} stores the string
     * {"a":1}.
     */
    public static FeedItemRef fromJSONObject(JSONObject jsonObject) {
        FeedItemRef feedItemRef = new FeedItemRef();
        if (jsonObject.has("GroupId")) {
            feedItemRef.setGroupId(CommentUtils.optLong(jsonObject, "GroupId"));
        }
        if (jsonObject.has("ItemId")) {
            feedItemRef.setItemId(CommentUtils.optLong(jsonObject, "ItemId"));
        }
        if (jsonObject.has("PackedJson")) {
            feedItemRef.setPackedJson(jsonObject.optString("PackedJson"));
        }
        return feedItemRef;
    }

    /**
     * A null string gives an empty FeedItemRef, not null, unlike fromNorteMex on bad input.
     */
    public static FeedItemRef fromJsonReader(String json) {
        if (json == null) {
            return new FeedItemRef();
        }
        StringReader stringReader = new StringReader(json);
        return reader(new android.util.JsonReader(stringReader));
    }

    /**
     * Unknown names have their values skipped, so later known keys are still read; an IOException
     * partway through returns the fields set before it.
     */
    public static FeedItemRef reader(android.util.JsonReader jsonReader) {
        FeedItemRef feedItemRef = new FeedItemRef();
        if (jsonReader == null) {
            return feedItemRef;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("GroupId".equals(nextName)) {
                    feedItemRef.setGroupId(CommentUtils.readLongSafe(jsonReader));
                } else if ("ItemId".equals(nextName)) {
                    feedItemRef.setItemId(CommentUtils.readLongSafe(jsonReader));
                } else if ("PackedJson".equals(nextName)) {
                    feedItemRef.setPackedJson(CommentUtils.readStringSafe(jsonReader));
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return feedItemRef;
    }

    /**
     * feedItemRef must be non-null: toJSONObject returns null for null, and calling toString on
     * that throws NullPointerException.
     */
    public static String toNorteMex(FeedItemRef feedItemRef) {
        return toJSONObject(feedItemRef).toString();
    }

    /**
     * Writes all three keys, but org.json drops a key whose value is null, so a null PackedJson
     * leaves that key out.
     */
    public static JSONObject toJSONObject(FeedItemRef feedItemRef) {
        if (feedItemRef == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("GroupId", feedItemRef.getGroupId());
            jsonObject.put("ItemId", feedItemRef.getItemId());
            jsonObject.put("PackedJson", feedItemRef.getPackedJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(FeedItemRef.class, getClass());
    }

    /**
     * Casts the object, so anything other than a FeedItemRef throws ClassCastException.
     */
    public String toJson(Object object) {
        return toNorteMex((FeedItemRef) object);
    }
}

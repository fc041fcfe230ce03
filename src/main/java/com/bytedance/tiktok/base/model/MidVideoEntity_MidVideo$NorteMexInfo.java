/*
 * Converts FeedItemRef.PlayInfoModel to and from JSON with the keys video_play_info and
 * show_portrait. It can parse text into a JSONObject (fromNorteMex, fromJSONObject) or stream it
 * with android.util.JsonReader (fromJsonReader, reader), and it writes back out through
 * toJSONObject. The instance methods register the model class in a class map and serialize it.
 */
package com.bytedance.tiktok.base.model;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import d.c.d1.a.model.FeedItemRef;
import d.c.d1.a.model.FeedItemRef.PlayInfoModel;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MidVideoEntity_MidVideo$NorteMexInfo implements NorteMexAdapter {
    /**
     * Unparseable text returns null, unlike fromJsonReader, which returns an empty model for null
     * text.
     */
    public static PlayInfoModel fromNorteMex(String json) {
        PlayInfoModel playInfoModel = null;
        try {
            playInfoModel = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playInfoModel;
    }

    /**
     * optBoolean also accepts the strings "true" and "false" in any case, while other values such
     * as 1 give false. A missing key leaves the model's own value.
     */
    public static PlayInfoModel fromJSONObject(JSONObject jsonObject) {
        FeedItemRef.PlayInfoModel playInfoModel = new FeedItemRef.PlayInfoModel();
        if (jsonObject.has("video_play_info")) {
            playInfoModel.setVideoPlayInfo(jsonObject.optString("video_play_info"));
        }
        if (jsonObject.has("show_portrait")) {
            playInfoModel.setShowPortrait(jsonObject.optBoolean("show_portrait"));
        }
        return playInfoModel;
    }

    /**
     * Null text gives a fresh model with default fields rather than null.
     */
    public static PlayInfoModel fromJsonReader(String json) {
        if (json == null) {
            return new FeedItemRef.PlayInfoModel();
        }
        StringReader stringReader = new StringReader(json);
        return reader(new android.util.JsonReader(stringReader));
    }

    /**
     * Unknown members are skipped, so later known keys are still read; an IOException partway
     * through returns what was set before it.
     */
    public static PlayInfoModel reader(android.util.JsonReader jsonReader) {
        FeedItemRef.PlayInfoModel playInfoModel = new FeedItemRef.PlayInfoModel();
        if (jsonReader == null) {
            return playInfoModel;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("video_play_info".equals(nextName)) {
                    playInfoModel.setVideoPlayInfo(CommentUtils.readStringSafe(jsonReader));
                } else if ("show_portrait".equals(nextName)) {
                    playInfoModel.setShowPortrait(CommentUtils.readBooleanSafe(jsonReader));
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return playInfoModel;
    }

    /**
     * playInfoModel must be non-null, since toJSONObject returns null for null and toString would
     * then throw NullPointerException.
     */
    public static String toNorteMex(PlayInfoModel playInfoModel) {
        return toJSONObject(playInfoModel).toString();
    }

    /**
     * A null video_play_info is dropped by the org.json put, so the output lacks that key.
     */
    public static JSONObject toJSONObject(PlayInfoModel playInfoModel) {
        if (playInfoModel == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("video_play_info", playInfoModel.getVideoPlayInfo());
            jsonObject.put("show_portrait", playInfoModel.getShowPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(FeedItemRef.PlayInfoModel.class, getClass());
    }

    /**
     * Casts the object, so anything other than a PlayInfoModel throws ClassCastException.
     */
    public String toJson(Object object) {
        return toNorteMex((FeedItemRef.PlayInfoModel) object);
    }
}

/*
 * Converts AppDownload, an int flag plus a text string, to and from JSON. Strings go through
 * org.json via fromNorteMex and fromJSONObject, or through a streaming JsonReader via
 * fromJsonReader and reader. toJson, toNorteMex and toJSONObject write both fields back out.
 * collectorNorteMexMap registers this adapter under AppDownload. Only toJson and
 * collectorNorteMexMap are instance methods, and none keep state.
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
 * Main NorteMexAdapter for AppDownload
 *
 *{ javaType = com.bytedance.tiktok.base.model.base.AppDownload }
 */
public class AppDownload$NorteMexInfo implements NorteMexAdapter {

    /**
     * convert from Json.
     * <p>
     *
     * @param json The json String
     * @return AppDownload
     */
    public static AppDownload fromNorteMex(String json) {
        // A JSONException is printed and gives null instead of an object.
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
     * @return AppDownload
     */
    public static AppDownload fromJSONObject(JSONObject jsonObject) {
        AppDownload appDownload = new AppDownload();
        // Absent keys leave flag at 0 and text at null. A present flag that optInt cannot read as
        // a number also becomes 0.
        if (jsonObject.has("flag")) {
            appDownload.flag = jsonObject.optInt("flag");
        }
        if (jsonObject.has("text")) {
            appDownload.text = jsonObject.optString("text");
        }

        return appDownload;
    }


    @Override
    public String toJson(Object javaObject) {
        // Any argument that is not an AppDownload throws ClassCastException here.
        AppDownload object = (AppDownload)javaObject;
        return toNorteMex(object);
    }


    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> NorteMexMaps) {

        NorteMexMaps.put(AppDownload.class, this.getClass());
    }
    /**
     * convert from JsonReader.
     * <p>
     *
     * @param json The json String
     * @return AppDownload
     */
    public static AppDownload fromJsonReader(String json) {

        // Null input returns a new AppDownload with flag 0 and text null, not null itself.
        if (json == null) {
            return new AppDownload();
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
     * @return AppDownload
     */
    public static AppDownload reader(JsonReader jsonReader) {

        String key = "";
        AppDownload dataAppDownload = new AppDownload();
        if (jsonReader == null) {
            return dataAppDownload;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                key = jsonReader.nextName();

                // flag is read with readIntSafe and text with readStringSafe. Any other key's
                // value is skipped so the reader sits on the next name.
                if ("flag".equals(key)) {
                    dataAppDownload.flag = CommentUtils.readIntSafe(jsonReader);
                } else if ("text".equals(key)) {
                    dataAppDownload.text = CommentUtils.readStringSafe(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

        } catch (IOException e) {
            // On an IOException the fields read so far are kept and the partial object is
            // returned.
            e.printStackTrace();
        }

        return dataAppDownload;
    }


    /**
     * convert to Json.
     * <p>
     *
     * @param dataAppDownload The dataAppDownload
     * @return String
     */
    public static String toNorteMex(AppDownload dataAppDownload) {
        return toJSONObject(dataAppDownload).toString();
    }

    /**
     * convert to JsonObject.
     * <p>
     *
     * @param dataAppDownload The dataAppDownload
     * @return JSONObject
     */
    public static JSONObject toJSONObject(AppDownload dataAppDownload) {
        if (dataAppDownload == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", dataAppDownload.flag);
            // When text is null, JSONObject.put removes the key instead of storing it, so the
            // output then holds only flag.
            jsonObject.put("text", dataAppDownload.text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

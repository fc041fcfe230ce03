/*
 * Converts CheckChallenge, an allow flag and a page string, to and from JSON. fromNorteMex parses
 * through org.json into fromJSONObject, and fromJsonReader streams through reader. toJson leads to
 * toNorteMex and toJSONObject for output. allow_check accepts 1 or true from org.json and goes
 * through IntToBooleanJsonAdapter when streamed. collectorNorteMexMap registers this adapter under
 * CheckChallenge.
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
 * Main NorteMexAdapter for CheckChallenge
 *
 *{ javaType = com.bytedance.tiktok.base.model.base.CheckChallenge }
 */
public class CheckChallenge$NorteMexInfo implements NorteMexAdapter {

    /**
     * convert from Json.
     * <p>
     *
     * @param json The json String
     * @return CheckChallenge
     */
    public static CheckChallenge fromNorteMex(String json) {
        // A JSONException is printed and null is returned.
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
     * @return CheckChallenge
     */
    public static CheckChallenge fromJSONObject(JSONObject jsonObject) {
        CheckChallenge checkChallenge = new CheckChallenge();
        // The JSON key challenge_schema_url fills challengePageUrl. When absent, the field stays
        // null.
        if (jsonObject.has("challenge_schema_url")) {
            checkChallenge.challengePageUrl = jsonObject.optString("challenge_schema_url");
        }
        if (jsonObject.has("allow_check")) {
            // A value of 1 or "1" matches through optString, and true matches through optBoolean.
            // Anything else, such as 0, gives false.
            checkChallenge.isAllowCheck = "1".equals(jsonObject.optString("allow_check")) || jsonObject.optBoolean("allow_check");
        }

        return checkChallenge;
    }


    @Override
    public String toJson(Object javaObject) {
        // A non-CheckChallenge argument throws ClassCastException.
        CheckChallenge object = (CheckChallenge)javaObject;
        return toNorteMex(object);
    }


    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> NorteMexMaps) {

        NorteMexMaps.put(CheckChallenge.class, this.getClass());
    }
    /**
     * convert from JsonReader.
     * <p>
     *
     * @param json The json String
     * @return CheckChallenge
     */
    public static CheckChallenge fromJsonReader(String json) {

        // Null input gives an empty CheckChallenge rather than null.
        if (json == null) {
            return new CheckChallenge();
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
     * @return CheckChallenge
     */
    public static CheckChallenge reader(JsonReader jsonReader) {

        String key = "";
        CheckChallenge dataCheckChallenge = new CheckChallenge();
        if (jsonReader == null) {
            return dataCheckChallenge;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                key = jsonReader.nextName();

                if ("challenge_schema_url".equals(key)) {
                    dataCheckChallenge.challengePageUrl = CommentUtils.readStringSafe(jsonReader);
                } else if ("allow_check".equals(key)) {
                    // the field is read through its int-to-boolean adapter
                    try{
                        // The adapter is built by reflection for each allow_check key. Any
                        // exception from that or from parseBoolean is printed, isAllowCheck keeps
                        // its prior value, and reading continues.
                        Class<?> fieldTypeClassRef = IntToBooleanJsonAdapter.class;
                        IntToBooleanJsonAdapter fieldSerialize = (IntToBooleanJsonAdapter) fieldTypeClassRef.newInstance();
                        dataCheckChallenge.isAllowCheck = fieldSerialize.parseBoolean(jsonReader);
                    
                    } catch (Exception e) {
                        e.printStackTrace();
                    
                    }
                } else {
                    // Other keys' values are skipped so the reader stays positioned on names.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

        } catch (IOException e) {
            // An IOException leaves the fields read so far and returns the partial object.
            e.printStackTrace();
        }

        return dataCheckChallenge;
    }


    /**
     * convert to Json.
     * <p>
     *
     * @param dataCheckChallenge The dataCheckChallenge
     * @return String
     */
    public static String toNorteMex(CheckChallenge dataCheckChallenge) {
        return toJSONObject(dataCheckChallenge).toString();
    }

    /**
     * convert to JsonObject.
     * <p>
     *
     * @param dataCheckChallenge The dataCheckChallenge
     * @return JSONObject
     */
    public static JSONObject toJSONObject(CheckChallenge dataCheckChallenge) {
        if (dataCheckChallenge == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // If challengePageUrl is null, put drops that key. allow_check is always written, as a
            // JSON boolean.
            jsonObject.put("challenge_schema_url", dataCheckChallenge.challengePageUrl);
            jsonObject.put("allow_check", dataCheckChallenge.isAllowCheck);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

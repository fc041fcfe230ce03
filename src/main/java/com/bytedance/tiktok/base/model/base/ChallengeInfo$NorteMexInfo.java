/*
 * Converts ChallengeInfo, an allow flag plus three strings, to and from JSON. fromNorteMex parses
 * through org.json into fromJSONObject, and fromJsonReader streams through reader. For output,
 * toJson leads to toNorteMex and then toJSONObject. allow_challenge is the one field with special
 * input handling: fromJSONObject accepts 1 or true, while reader hands it to
 * IntToBooleanJsonAdapter. collectorNorteMexMap registers this adapter under ChallengeInfo.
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
 * Main NorteMexAdapter for ChallengeInfo
 *
 *{ javaType = com.bytedance.tiktok.base.model.base.ChallengeInfo }
 */
public class ChallengeInfo$NorteMexInfo implements NorteMexAdapter {

    /**
     * convert from Json.
     * <p>
     *
     * @param json The json String
     * @return ChallengeInfo
     */
    public static ChallengeInfo fromNorteMex(String json) {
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
     * @return ChallengeInfo
     */
    public static ChallengeInfo fromJSONObject(JSONObject jsonObject) {
        ChallengeInfo challengeInfo = new ChallengeInfo();
        if (jsonObject.has("allow_challenge")) {
            // Numbers and booleans are both accepted. A value of 1 or "1" gives optString "1" and
            // so true. A value of true fails the first test but passes optBoolean. 0 or 2 give
            // false.
            challengeInfo.isAllowChallenge = "1".equals(jsonObject.optString("allow_challenge")) || jsonObject.optBoolean("allow_challenge");
        }
        if (jsonObject.has("challenge_award")) {
            // Each of the three string keys is copied only when present, so an absent one stays
            // null.
            challengeInfo.challengeAward = jsonObject.optString("challenge_award");
        }
        if (jsonObject.has("challenge_rule")) {
            challengeInfo.challegeRuleStr = jsonObject.optString("challenge_rule");
        }
        if (jsonObject.has("challenge_schema_url")) {
            challengeInfo.challengeReadyPageUrl = jsonObject.optString("challenge_schema_url");
        }

        return challengeInfo;
    }


    @Override
    public String toJson(Object javaObject) {
        // Passing anything other than a ChallengeInfo throws ClassCastException.
        ChallengeInfo object = (ChallengeInfo)javaObject;
        return toNorteMex(object);
    }


    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> NorteMexMaps) {

        NorteMexMaps.put(ChallengeInfo.class, this.getClass());
    }
    /**
     * convert from JsonReader.
     * <p>
     *
     * @param json The json String
     * @return ChallengeInfo
     */
    public static ChallengeInfo fromJsonReader(String json) {

        // Null input returns an empty ChallengeInfo with the flag false and all strings null.
        if (json == null) {
            return new ChallengeInfo();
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
     * @return ChallengeInfo
     */
    public static ChallengeInfo reader(JsonReader jsonReader) {

        String key = "";
        ChallengeInfo dataChallengeInfo = new ChallengeInfo();
        if (jsonReader == null) {
            return dataChallengeInfo;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                key = jsonReader.nextName();

                if ("allow_challenge".equals(key)) {
                    // the field is read through its int-to-boolean adapter
                    try{
                        // A new IntToBooleanJsonAdapter is created by reflection for each
                        // allow_challenge key. If creating it or parseBoolean throws, the
                        // exception is printed, isAllowChallenge keeps its previous value (false
                        // by default), and the loop moves on.
                        Class<?> fieldTypeClassRef = IntToBooleanJsonAdapter.class;
                        IntToBooleanJsonAdapter fieldSerialize = (IntToBooleanJsonAdapter) fieldTypeClassRef.newInstance();
                        dataChallengeInfo.isAllowChallenge = fieldSerialize.parseBoolean(jsonReader);
                    
                    } catch (Exception e) {
                        e.printStackTrace();
                    
                    }
                } else if ("challenge_award".equals(key)) {
                    dataChallengeInfo.challengeAward = CommentUtils.readStringSafe(jsonReader);
                } else if ("challenge_rule".equals(key)) {
                    dataChallengeInfo.challegeRuleStr = CommentUtils.readStringSafe(jsonReader);
                } else if ("challenge_schema_url".equals(key)) {
                    dataChallengeInfo.challengeReadyPageUrl = CommentUtils.readStringSafe(jsonReader);
                } else {
                    // Unknown keys have their values consumed so the next nextName call finds a
                    // name.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();

        } catch (IOException e) {
            // An IOException keeps whatever fields were already read and still returns the object.
            e.printStackTrace();
        }

        return dataChallengeInfo;
    }


    /**
     * convert to Json.
     * <p>
     *
     * @param dataChallengeInfo The dataChallengeInfo
     * @return String
     */
    public static String toNorteMex(ChallengeInfo dataChallengeInfo) {
        return toJSONObject(dataChallengeInfo).toString();
    }

    /**
     * convert to JsonObject.
     * <p>
     *
     * @param dataChallengeInfo The dataChallengeInfo
     * @return JSONObject
     */
    public static JSONObject toJSONObject(ChallengeInfo dataChallengeInfo) {
        if (dataChallengeInfo == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // allow_challenge is written as a JSON boolean rather than 1 or 0, and fromJSONObject
            // reads that back through optBoolean. Null strings are removed by put, so they are
            // absent from the output.
            jsonObject.put("allow_challenge", dataChallengeInfo.isAllowChallenge);
            jsonObject.put("challenge_award", dataChallengeInfo.challengeAward);
            jsonObject.put("challenge_rule", dataChallengeInfo.challegeRuleStr);
            jsonObject.put("challenge_schema_url", dataChallengeInfo.challengeReadyPageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

/*
 * Converts Volume objects to and from JSON under the keys "Loudness" and "Peak". It works through
 * org.json trees, through strings built on those trees, or through streaming reads with
 * android.util.JsonReader. The class registers itself for Volume through collectorNorteMexMap.
 * Video$NorteMexInfo calls its toJSONObject, fromJSONObject and reader for the Video volume field.
 */
package com.bytedance.tiktok.base.model.base;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Volume$NorteMexInfo implements NorteMexAdapter{

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> stringClassMap) {
        stringClassMap.put(Volume.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((Volume) object);
    }

    public static String toNorteMex(Volume data){
        return toJSONObject(data).toString();
    }

    /**
     * Null input returns null, so toNorteMex needs a non-null Volume.
     */
    public static JSONObject toJSONObject(Volume data){
        if (data == null)
            return null;
        JSONObject json = new JSONObject();
        // Both floats widen to double in put, and a NaN or infinite value throws JSONException,
        // which is only printed. So a NaN loudness yields an empty object, and a NaN peak keeps
        // only "Loudness".
        try {
        json .put("Loudness",data.loudness);
        json .put("Peak",data.peak);} catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Invalid JSON prints the exception and returns null.
     */
    public static Volume fromNorteMex(String jsonString){
        try {
            return fromJSONObject(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires a non-null json; a key that is absent leaves its field at 0.0f.
     */
    public static Volume fromJSONObject(JSONObject json) {
        Volume data = new Volume();
        if(json.has("Loudness")) { data.loudness=CommentUtils.optFloat(json,"Loudness");}
        if(json.has("Peak")) { data.peak=CommentUtils.optFloat(json,"Peak");}return data;
    }

    /**
     * Never returns null: a null string yields a Volume with both values at 0.
     */
    public static Volume fromJsonReader(String jsonString){
        if(jsonString == null){
            return new Volume();
        }
        StringReader sr = new StringReader(jsonString);
        android.util.JsonReader reader = new android.util.JsonReader(sr);
        return reader(reader);
    }

    /**
     * Consumes one JSON object from the reader and skips unknown names. An IOException is printed,
     * and the values read so far are returned.
     */
    public static Volume reader(android.util.JsonReader reader){
        Volume tempData = new Volume();
        if(reader == null){
            return tempData;
        }
        try {
            reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("Loudness".equals(name)) {
                tempData.loudness = CommentUtils.readFloatSafe(reader);
            } else if ("Peak".equals(name)) {
                tempData.peak = CommentUtils.readFloatSafe(reader);
            } else {
                reader.skipValue();
            }
        }
            reader.endObject();
        } catch (IOException e) {
        e.printStackTrace();
    }
        return tempData;
    }


}

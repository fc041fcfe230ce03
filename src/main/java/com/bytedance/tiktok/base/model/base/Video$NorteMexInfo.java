/*
 * Converts Video objects to and from JSON in three ways: as org.json trees (toJSONObject and
 * fromJSONObject), as strings built on those trees (toNorteMex and fromNorteMex), and as a
 * streaming parse with android.util.JsonReader (fromJsonReader and reader). Each path handles the
 * same fifteen keys. Nested Url, Volume and PlayAddr values are handed to their own adapter
 * classes. The class registers itself against Video through collectorNorteMexMap and is called
 * through toJson. On the reading side, keys missing from the input leave the new Video's Java
 * defaults in place.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonToken;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video$NorteMexInfo implements NorteMexAdapter{

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> stringClassMap) {
        // Maps the model class Video to this adapter class, so a caller holding the map can find
        // the converter for a Video.
        stringClassMap.put(Video.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        // Any object that is not a Video fails this cast with ClassCastException.
        return toNorteMex((Video) object);
    }

    public static String toNorteMex(Video data){
        // Requires non-null data: toJSONObject returns null for a null Video, and calling toString
        // on that result throws NullPointerException.
        return toJSONObject(data).toString();
    }

    public static JSONObject toJSONObject(Video data){
        if (data == null)
            return null;
        JSONObject json = new JSONObject();
        // A JSONException from any put ends this block early and is only printed, so the returned
        // object keeps just the keys written before it. For example, a NaN duration stops at
        // "duration" and leaves out every key from "volume" through "ratio".
        try {
        // With org.json, putting a null value removes the key, so a null fileHash, like any other
        // null String field here, leaves its key out instead of writing JSON null.
        json .put("file_hash",data.fileHash);
        JSONArray jsonArray = new JSONArray();
        // A null list leaves "play_addr_list" out entirely, while an empty list writes an empty
        // array.
        if (data.playAddrList != null) {
            int playAddrListSize = data.playAddrList.size();
            for (int i = 0; i < playAddrListSize; i++) {
                jsonArray.put(PlayAddr.NorteMexInfo.toJSONObject((PlayAddr)data.playAddrList.get(i)));
            }
            json.put("play_addr_list",jsonArray);}
        json .put("origin_cover",Url$NorteMexInfo.toJSONObject(data.origin_cover));
        json .put("codec_type",data.codecType);
        json .put("duration",data.duration);
        json .put("volume",Volume$NorteMexInfo.toJSONObject(data.volume));
        json .put("play_addr",Url$NorteMexInfo.toJSONObject(data.play_addr));
        json .put("vertical",data.isVertical);
        json .put("download_addr",Url$NorteMexInfo.toJSONObject(data.download_addr));
        json .put("background",Url$NorteMexInfo.toJSONObject(data.background));
        json .put("width",data.width);
        json .put("definition",data.definition);
        json .put("video_id",data.video_id);
        json .put("height",data.height);
        json .put("ratio",data.ratio);} catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null, after printing the exception, when the string is not valid JSON; otherwise the
     * fields follow fromJSONObject.
     */
    public static Video fromNorteMex(String jsonString){
        try {
            return fromJSONObject(new JSONObject(jsonString));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires a non-null json. Each key is read only when present, so absent keys keep the
     * defaults of a new Video: null references, zero numbers and false.
     */
    public static Video fromJSONObject(JSONObject json) {
        Video data = new Video();
        if(json.has("file_hash")) { data.fileHash=json.optString("file_hash");}
        // A value under this key that is not an array leaves playAddrList null. Each element goes
        // through optJSONObject, so an element that is not an object is handed to
        // PlayAddr.NorteMexInfo.fromJSONObject as null.
        if(json.has("play_addr_list")) { JSONArray jsonArray = json.optJSONArray("play_addr_list");
            if (jsonArray != null) {
                ArrayList<PlayAddr> playAddrList=new ArrayList<>();
                int playAddrListSize = jsonArray.length();
                for (int i = 0; i != playAddrListSize; i++) {
                    playAddrList.add(PlayAddr.NorteMexInfo.fromJSONObject(jsonArray.optJSONObject(i)));
                }
                data.playAddrList=playAddrList;}}
        // Nested objects are converted only when the value is a JSON object; anything else,
        // including JSON null, leaves the field null.
        if(json.has("origin_cover")) { JSONObject jsonObj = json.optJSONObject("origin_cover");
            if (jsonObj != null) {data.origin_cover = Url$NorteMexInfo.fromJSONObject(jsonObj);
                }}
        if(json.has("codec_type")) { data.codecType=json.optString("codec_type");}
        // optDouble yields NaN when the value cannot be read as a number, so "duration":"abc" sets
        // duration to NaN instead of leaving 0.0.
        if(json.has("duration")) { data.duration=json.optDouble("duration");}
        if(json.has("volume")) { JSONObject jsonObj = json.optJSONObject("volume");
            if (jsonObj != null) {data.volume = Volume$NorteMexInfo.fromJSONObject(jsonObj);
                }}
        if(json.has("play_addr")) { JSONObject jsonObj = json.optJSONObject("play_addr");
            if (jsonObj != null) {data.play_addr = Url$NorteMexInfo.fromJSONObject(jsonObj);
                }}
        if(json.has("vertical")) { data.isVertical=json.optBoolean("vertical");}
        if(json.has("download_addr")) { JSONObject jsonObj = json.optJSONObject("download_addr");
            if (jsonObj != null) {data.download_addr = Url$NorteMexInfo.fromJSONObject(jsonObj);
                }}
        if(json.has("background")) { JSONObject jsonObj = json.optJSONObject("background");
            if (jsonObj != null) {data.background = Url$NorteMexInfo.fromJSONObject(jsonObj);
                }}
        // optInt coerces numeric strings, truncates doubles and falls back to 0 otherwise, so
        // "width":"720" gives 720 and "width":12.9 gives 12.
        if(json.has("width")) { data.width=json.optInt("width");}
        if(json.has("definition")) { data.definition=json.optString("definition");}
        if(json.has("video_id")) { data.video_id=json.optString("video_id");}
        if(json.has("height")) { data.height=json.optInt("height");}
        if(json.has("ratio")) { data.ratio=json.optString("ratio");}return data;
    }

    /**
     * Never returns null, unlike fromNorteMex. A null string yields an empty Video.
     */
    public static Video fromJsonReader(String jsonString){
        if(jsonString == null){
            return new Video();
        }
        StringReader sr = new StringReader(jsonString);
        android.util.JsonReader reader = new android.util.JsonReader(sr);
        return reader(reader);
    }

    /**
     * Expects the reader to be positioned before a JSON object and consumes that whole object.
     * Names must match exactly, and unknown names are passed over with skipValue so the reader
     * stays in step. An IOException, which includes malformed input, is printed, and the fields
     * read so far are returned.
     */
    public static Video reader(android.util.JsonReader reader){
        Video tempData = new Video();
        if(reader == null){
            return tempData;
        }
        try {
            // If the next token does not start an object, beginObject throws
            // IllegalStateException, and this method does not catch it.
            reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("file_hash".equals(name)) {
                tempData.fileHash = CommentUtils.readStringSafe(reader);
            } else if ("play_addr_list".equals(name)) {
                // Unlike the tree parser, this branch always assigns a list. A value that is not
                // an array, JSON null included, is skipped and leaves playAddrList empty rather
                // than null.
                ArrayList<PlayAddr> playAddrList = new ArrayList<>();
                if(reader.peek() == JsonToken.BEGIN_ARRAY) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        playAddrList.add(PlayAddr.NorteMexInfo.reader(reader));
                    }
                    reader.endArray();
                }else{
                    reader.skipValue();
                }
                tempData.playAddrList = playAddrList;
            } else if ("origin_cover".equals(name)) {
                // Only an object is passed on to Url$NorteMexInfo.reader. A null or scalar value
                // is consumed with skipValue, so the next nextName call lands on a name, and the
                // field stays null.
                if(reader.peek() == JsonToken.BEGIN_OBJECT) {
                    tempData.origin_cover = Url$NorteMexInfo.reader(reader);
                }else{
                    reader.skipValue();
                }
            } else if ("codec_type".equals(name)) {
                tempData.codecType = CommentUtils.readStringSafe(reader);
            } else if ("duration".equals(name)) {
                tempData.duration = CommentUtils.readDoubleSafe(reader);
            } else if ("volume".equals(name)) {
                if(reader.peek() == JsonToken.BEGIN_OBJECT) {
                    tempData.volume = Volume$NorteMexInfo.reader(reader);
                }else{
                    reader.skipValue();
                }
            } else if ("play_addr".equals(name)) {
                if(reader.peek() == JsonToken.BEGIN_OBJECT) {
                    tempData.play_addr = Url$NorteMexInfo.reader(reader);
                }else{
                    reader.skipValue();
                }
            } else if ("vertical".equals(name)) {
                tempData.isVertical = CommentUtils.readBooleanSafe(reader);
            } else if ("download_addr".equals(name)) {
                if(reader.peek() == JsonToken.BEGIN_OBJECT) {
                    tempData.download_addr = Url$NorteMexInfo.reader(reader);
                }else{
                    reader.skipValue();
                }
            } else if ("background".equals(name)) {
                if(reader.peek() == JsonToken.BEGIN_OBJECT) {
                    tempData.background = Url$NorteMexInfo.reader(reader);
                }else{
                    reader.skipValue();
                }
            } else if ("width".equals(name)) {
                tempData.width = CommentUtils.readIntSafe(reader);
            } else if ("definition".equals(name)) {
                tempData.definition = CommentUtils.readStringSafe(reader);
            } else if ("video_id".equals(name)) {
                tempData.video_id = CommentUtils.readStringSafe(reader);
            } else if ("height".equals(name)) {
                tempData.height = CommentUtils.readIntSafe(reader);
            } else if ("ratio".equals(name)) {
                tempData.ratio = CommentUtils.readStringSafe(reader);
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

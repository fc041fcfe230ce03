/*
 * Converts Music objects to and from JSON by hand, with two separate read paths and one write
 * path. fromNorteMex parses text into an org.json JSONObject and copies the known keys through
 * fromJSONObject. fromJsonReader instead streams the text through an android.util.JsonReader in
 * reader. Both read paths hand the four cover objects to Url$NorteMexInfo. toNorteMex and
 * toJSONObject build the reverse object with the same twelve keys, and collectorNorteMexMap
 * registers this class as the adapter for Music in a caller-supplied map.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Music$NorteMexInfo implements NorteMexAdapter {

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> adapterClassMap) {
        // Keys the map by the model class and stores this adapter's runtime class, so a later
        // lookup on Music.class finds it; an existing entry for Music is replaced.
        adapterClassMap.put(Music.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        // The cast throws ClassCastException for any object that is not a Music.
        return toNorteMex((Music) object);
    }

    public static Music fromNorteMex(String json) {
        // Malformed text, or text whose top level is not an object, makes the JSONObject
        // constructor throw JSONException, which is logged and turned into a null result.
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Music fromJSONObject(JSONObject jsonObj) {
        Music obj = new Music();
        // Every key is guarded by has() so that an absent key leaves the field at its default.
        // optString returns an empty string for a missing key, so without the guard a missing
        // author would become "" instead of staying null.
        if (jsonObj.has("author")) {
            obj.author = jsonObj.optString("author");
        }
        if (jsonObj.has("album")) {
            obj.album = jsonObj.optString("album");
        }
        if (jsonObj.has("title")) {
            obj.title = jsonObj.optString("title");
        }
        if (jsonObj.has("cover_hd")) {
            // optJSONObject yields null when the value is not an object, for example a string or
            // JSON null, and the null check then leaves cover_hd unset instead of calling the Url
            // parser.
            JSONObject jo = jsonObj.optJSONObject("cover_hd");
            if (jo != null) {
                obj.cover_hd = Url$NorteMexInfo.fromJSONObject(jo);
            }
        }
        if (jsonObj.has("album_cover")) {
            obj.album_cover = jsonObj.optString("album_cover");
        }
        if (jsonObj.has("cover_thumb")) {
            JSONObject jo = jsonObj.optJSONObject("cover_thumb");
            if (jo != null) {
                obj.cover_thumb = Url$NorteMexInfo.fromJSONObject(jo);
            }
        }
        if (jsonObj.has("play_url")) {
            obj.playUrl = jsonObj.optString("play_url");
        }
        if (jsonObj.has("album_name")) {
            obj.album_name = jsonObj.optString("album_name");
        }
        if (jsonObj.has("album_create_id")) {
            // Long values go through CommentUtils.optLong rather than a JSONObject accessor;
            // music_id below is read the same way.
            obj.album_create_id = CommentUtils.optLong(jsonObj, "album_create_id");
        }
        if (jsonObj.has("cover_medium")) {
            JSONObject jo = jsonObj.optJSONObject("cover_medium");
            if (jo != null) {
                obj.cover_medium = Url$NorteMexInfo.fromJSONObject(jo);
            }
        }
        if (jsonObj.has("music_id")) {
            obj.music_id = CommentUtils.optLong(jsonObj, "music_id");
        }
        if (jsonObj.has("cover_large")) {
            JSONObject jo = jsonObj.optJSONObject("cover_large");
            if (jo != null) {
                obj.cover_large = Url$NorteMexInfo.fromJSONObject(jo);
            }
        }
        return obj;
    }

    /**
     * A null string gives an empty Music, not null. This differs from fromNorteMex, which returns
     * null on bad input.
     */
    public static Music fromJsonReader(String json) {
        if (json == null) {
            return new Music();
        }
        StringReader stringReader = new StringReader(json);
        JsonReader reader = new JsonReader(stringReader);
        // Parsing starts at the first token, so the text must begin with a JSON object for
        // beginObject in reader to accept it.
        return reader(reader);
    }

    public static Music reader(JsonReader jsonReader) {
        Music obj = new Music();
        // A null reader gives an empty Music, matching the null-string case of fromJsonReader.
        if (jsonReader == null) {
            return obj;
        }
        try {
            // Consumes the opening brace. The loop then handles one name and its value per pass,
            // and each branch must consume exactly that value so that the next nextName call lines
            // up.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();

                if ("author".equals(name)) {
                    obj.author = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("album".equals(name)) {
                    obj.album = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("title".equals(name)) {
                    obj.title = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("cover_hd".equals(name)) {
                    // Only an object is handed to the Url reader; JSON null, a string or any other
                    // token is skipped, which leaves cover_hd null. The same check guards the
                    // other three cover keys.
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                        obj.cover_hd = Url$NorteMexInfo.reader(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                    continue;
                }
                if ("album_cover".equals(name)) {
                    obj.album_cover = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("cover_thumb".equals(name)) {
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                        obj.cover_thumb = Url$NorteMexInfo.reader(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                    continue;
                }
                if ("play_url".equals(name)) {
                    obj.playUrl = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("album_name".equals(name)) {
                    obj.album_name = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("album_create_id".equals(name)) {
                    obj.album_create_id = CommentUtils.readLongSafe(jsonReader);
                    continue;
                }
                if ("cover_medium".equals(name)) {
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                        obj.cover_medium = Url$NorteMexInfo.reader(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                    continue;
                }
                if ("music_id".equals(name)) {
                    obj.music_id = CommentUtils.readLongSafe(jsonReader);
                    continue;
                }
                if ("cover_large".equals(name)) {
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                        obj.cover_large = Url$NorteMexInfo.reader(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                    continue;
                }

                // The value of an unknown key, including any nested object or array, is skipped so
                // the stream stays aligned. A key seen twice is read twice, and the later value
                // wins.
                jsonReader.skipValue();
            }
            // Consumes the closing brace; anything after this object in the text is not read.
            jsonReader.endObject();
        } catch (IOException e) {
            // Only IOException is caught, for example malformed syntax reported as
            // MalformedJsonException. Fields set before the error are kept, so a partly filled
            // Music is returned rather than null.
            e.printStackTrace();
        }
        return obj;
    }

    public static String toNorteMex(Music obj) {
        return toJSONObject(obj).toString();
    }

    public static JSONObject toJSONObject(Music obj) {
        // A null Music gives a null result rather than an empty object.
        if (obj == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of writing JSON null, so
            // null strings and null covers are left out of the output. The two long ids are always
            // written, as 0 when never set.
            jo.put("author", obj.author);
            jo.put("album", obj.album);
            jo.put("title", obj.title);
            jo.put("cover_hd", Url$NorteMexInfo.toJSONObject(obj.cover_hd));
            jo.put("album_cover", obj.album_cover);
            jo.put("cover_thumb", Url$NorteMexInfo.toJSONObject(obj.cover_thumb));
            jo.put("play_url", obj.playUrl);
            jo.put("album_name", obj.album_name);
            jo.put("album_create_id", obj.album_create_id);
            jo.put("cover_medium", Url$NorteMexInfo.toJSONObject(obj.cover_medium));
            jo.put("music_id", obj.music_id);
            jo.put("cover_large", Url$NorteMexInfo.toJSONObject(obj.cover_large));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

/*
 * Converts Forum objects to and from JSON in two ways: org.json trees through fromNorteMex,
 * fromJSONObject, toJSONObject and toNorteMex, or a streaming android.util.JsonReader through
 * fromJsonReader and reader. Both read paths recognise the same seven keys and copy them into
 * Forum's public fields, so a key that is absent leaves its field at the default. The instance
 * methods let the class register itself as the adapter for Forum in a class-to-class map and
 * serialize a Forum that is passed in as a plain Object.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Forum$NorteMexInfo implements NorteMexAdapter {
    /**
     * Returns null when the text cannot be parsed as a JSON object; the stack trace is printed and
     * the JSONException is not rethrown.
     */
    public static Forum fromNorteMex(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each key is first checked with has(), so a missing key keeps the Forum default of null for
     * strings and 0 for numbers. optInt coerces numeric strings, so "forum_pack":"3" gives 3, and
     * a value that cannot be coerced gives 0.
     */
    public static Forum fromJSONObject(JSONObject _jsonObject) {
        final Forum _norteMexObject = new Forum();
        if (_jsonObject.has("decorate")) {
            _norteMexObject.decorate = _jsonObject.optString("decorate");
        }
        if (_jsonObject.has("avatar_url")) {
            _norteMexObject.mAvatarUrl = _jsonObject.optString("avatar_url");
        }
        if (_jsonObject.has("schema")) {
            _norteMexObject.mSchema = _jsonObject.optString("schema");
        }
        if (_jsonObject.has("forum_pack")) {
            _norteMexObject.forumPack = _jsonObject.optInt("forum_pack");
        }
        if (_jsonObject.has("is_following")) {
            _norteMexObject.isFollowing = _jsonObject.optInt("is_following");
        }
        if (_jsonObject.has("forum_id")) {
            // The 64-bit id is read through the CommentUtils helper rather than through
            // JSONObject.optLong.
            _norteMexObject.mId = CommentUtils.optLong(_jsonObject, "forum_id");
        }
        if (_jsonObject.has("forum_name")) {
            _norteMexObject.mName = _jsonObject.optString("forum_name");
        }
        return _norteMexObject;
    }

    /**
     * A null string gives an empty Forum rather than null, unlike fromNorteMex.
     */
    public static Forum fromJsonReader(String json) {
        if (json == null) {
            return new Forum();
        }
        StringReader stringReader = new StringReader(json);
        return reader((new JsonReader(
                stringReader)));
    }

    /**
     * Reads one object from the reader's current position and accepts the keys in any order; if a
     * key repeats, the last value wins. A null reader yields an empty Forum rather than null.
     */
    public static Forum reader(JsonReader jsonReader) {
        final Forum _norteMexObject = new Forum();
        if (jsonReader == null) {
            return _norteMexObject;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("decorate".equals(name)) {
                    _norteMexObject.decorate = CommentUtils.readStringSafe(jsonReader);
                } else if ("avatar_url".equals(name)) {
                    _norteMexObject.mAvatarUrl = CommentUtils.readStringSafe(jsonReader);
                } else if ("schema".equals(name)) {
                    _norteMexObject.mSchema = CommentUtils.readStringSafe(jsonReader);
                } else if ("forum_pack".equals(name)) {
                    _norteMexObject.forumPack = CommentUtils.readIntSafe(jsonReader);
                } else if ("is_following".equals(name)) {
                    _norteMexObject.isFollowing = CommentUtils.readIntSafe(jsonReader);
                } else if ("forum_id".equals(name)) {
                    _norteMexObject.mId = CommentUtils.readLongSafe(jsonReader);
                } else if ("forum_name".equals(name)) {
                    _norteMexObject.mName = CommentUtils.readStringSafe(jsonReader);
                } else {
                    // Skipping the value of an unknown key keeps the reader positioned at the next
                    // name, so the loop stays in step.
                    jsonReader.skipValue();
                }
            }
            // Consuming the closing brace leaves the reader just after this object, so an
            // enclosing reader can continue from there.
            jsonReader.endObject();
        } catch (IOException e) {
            // If an IOException is thrown, the fields already set are kept and the partly filled
            // Forum is returned.
            e.printStackTrace();
        }
        return _norteMexObject;
    }

    public static String toNorteMex(Forum _norteMexObject) {
        return toJSONObject(_norteMexObject).toString();
    }

    /**
     * A null Forum gives null. Every key is put, but org.json removes the key when put receives a
     * null value, so null string fields do not appear in the output.
     */
    public static JSONObject toJSONObject(Forum _norteMexObject) {
        if (_norteMexObject == null) {
            return null;
        }
        JSONObject _jsonObject = new JSONObject();
        try {
            _jsonObject.put("decorate", _norteMexObject.decorate);
            _jsonObject.put("avatar_url", _norteMexObject.mAvatarUrl);
            _jsonObject.put("schema", _norteMexObject.mSchema);
            _jsonObject.put("forum_pack", _norteMexObject.forumPack);
            _jsonObject.put("is_following", _norteMexObject.isFollowing);
            _jsonObject.put("forum_id", _norteMexObject.mId);
            _jsonObject.put("forum_name", _norteMexObject.mName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _jsonObject;
    }

    /**
     * Maps Forum to this adapter; getClass() gives the runtime class, so a subclass would register
     * itself here instead.
     */
    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> collector) {
        collector.put(Forum.class, getClass());
    }

    /**
     * The argument is cast without a check, so an object that is not a Forum throws
     * ClassCastException.
     */
    @Override
    public String toJson(Object _norteMexObject) {
        return toNorteMex((Forum) _norteMexObject);
    }
}

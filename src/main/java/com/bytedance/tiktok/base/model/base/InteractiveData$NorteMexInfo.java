/*
 * Converts InteractiveData, whose only field is a list of Comment, to and from JSON, and passes
 * each list element to Comment$NorteMexInfo on the same path, either the org.json tree or the
 * streaming JsonReader. On the tree path commentList stays null unless comment_list is an array;
 * on the stream path a non-array value gives an empty list. Writing emits comment_list only when
 * the list is non-null.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InteractiveData$NorteMexInfo implements NorteMexAdapter {
    /**
     * Returns null after printing the stack trace when the text is not valid JSON.
     */
    public static InteractiveData fromNorteMex(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * commentList stays null when the key is absent or the value is not an array. Non-object
     * elements are passed as null to Comment$NorteMexInfo.fromJSONObject.
     */
    public static InteractiveData fromJSONObject(JSONObject _jsonObject) {
        final InteractiveData _norteMexObject = new InteractiveData();
        if (_jsonObject.has("comment_list")) {
            JSONArray _jsonObjectChild = _jsonObject.optJSONArray("comment_list");
            if (_jsonObjectChild != null) {
                final ArrayList<Comment> commentNorteMexObject = new ArrayList<>();
                for (int i = 0; i < _jsonObjectChild.length(); i++) {
                    commentNorteMexObject.add(Comment$NorteMexInfo.fromJSONObject(_jsonObjectChild.optJSONObject(i)));
                }
                _norteMexObject.commentList = commentNorteMexObject;
            }
        }
        return _norteMexObject;
    }

    /**
     * A null string yields an InteractiveData whose commentList is still null.
     */
    public static InteractiveData fromJsonReader(String json) {
        if (json == null) {
            return new InteractiveData();
        }
        StringReader stringReader = new StringReader(json);
        return reader((new JsonReader(
                stringReader)));
    }

    /**
     * Reads one object from the current position; every key except comment_list is skipped, so the
     * result holds at most that list.
     */
    public static InteractiveData reader(JsonReader jsonReader) {
        final InteractiveData _norteMexObject = new InteractiveData();
        if (jsonReader == null) {
            return _norteMexObject;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("comment_list".equals(name)) {
                    // A fresh list is created each time the key is seen, so a repeated
                    // comment_list replaces the earlier one.
                    final ArrayList<Comment> commentList = new ArrayList<>();
                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            // The loop shares the reader and relies on Comment$NorteMexInfo.reader
                            // consuming exactly one whole element each time.
                            commentList.add(Comment$NorteMexInfo.reader(jsonReader));
                        }
                        jsonReader.endArray();
                    } else {
                        jsonReader.skipValue();
                    }
                    _norteMexObject.commentList = commentList;
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            // If an IOException is thrown, the comments read so far are kept in the returned
            // object.
            e.printStackTrace();
        }
        return _norteMexObject;
    }

    public static String toNorteMex(InteractiveData _norteMexObject) {
        return toJSONObject(_norteMexObject).toString();
    }

    /**
     * A null list omits the key, while an empty list writes "comment_list":[]. Read back through
     * fromJSONObject, these give a null list and an empty list respectively.
     */
    public static JSONObject toJSONObject(InteractiveData _norteMexObject) {
        if (_norteMexObject == null) {
            return null;
        }
        JSONObject _jsonObject = new JSONObject();
        try {
            JSONArray _jsonObjectChild = new JSONArray();
            if (_norteMexObject.commentList != null) {
                for (int i = 0; i < _norteMexObject.commentList.size(); i++) {
                    _jsonObjectChild.put(Comment$NorteMexInfo.toJSONObject(_norteMexObject.commentList.get(i)));
                }
                _jsonObject.put("comment_list", _jsonObjectChild);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> collector) {
        // Maps InteractiveData to this adapter using the adapter's runtime class.
        collector.put(InteractiveData.class, getClass());
    }

    @Override
    public String toJson(Object _norteMexObject) {
        // The argument is cast unchecked, so an object of any other type throws
        // ClassCastException.
        return toNorteMex((InteractiveData) _norteMexObject);
    }
}

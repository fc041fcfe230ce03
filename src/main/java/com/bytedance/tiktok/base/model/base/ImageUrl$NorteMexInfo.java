/*
 * Converts ImageUrl to and from JSON, either through org.json trees or through a streaming
 * JsonReader, and hands each url_list element to UrlList$NorteMexInfo on the matching path. The
 * two read paths differ when url_list is present but not an array: the tree path leaves url_list
 * null, while the stream path sets an empty list. The instance methods register this class as the
 * adapter for ImageUrl and serialize an ImageUrl that is passed in as an Object.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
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

public class ImageUrl$NorteMexInfo implements NorteMexAdapter {
    /**
     * Returns null after printing the stack trace when the text is not valid JSON.
     */
    public static ImageUrl fromNorteMex(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return fromJSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Absent keys keep their defaults. A url_list that is not an array leaves url_list null.
     * Non-object elements reach UrlList$NorteMexInfo.fromJSONObject as null through optJSONObject.
     */
    public static ImageUrl fromJSONObject(JSONObject _jsonObject) {
        final ImageUrl _norteMexObject = new ImageUrl();
        if (_jsonObject.has("url_list")) {
            JSONArray _jsonObjectChild = _jsonObject.optJSONArray("url_list");
            if (_jsonObjectChild != null) {
                final ArrayList<UrlList> urlListNorteMexObject = new ArrayList<>();
                for (int i = 0; i < _jsonObjectChild.length(); i++) {
                    urlListNorteMexObject.add(UrlList$NorteMexInfo.fromJSONObject(_jsonObjectChild.optJSONObject(i)));
                }
                _norteMexObject.url_list = urlListNorteMexObject;
            }
        }
        if (_jsonObject.has("width")) {
            // optInt coerces numeric strings, so "width":"720" gives 720, and a value that cannot
            // be coerced gives 0.
            _norteMexObject.width = _jsonObject.optInt("width");
        }
        if (_jsonObject.has("uri")) {
            _norteMexObject.uri = _jsonObject.optString("uri");
        }
        if (_jsonObject.has("url")) {
            _norteMexObject.url = _jsonObject.optString("url");
        }
        if (_jsonObject.has("height")) {
            _norteMexObject.height = _jsonObject.optInt("height");
        }
        if (_jsonObject.has("image_type")) {
            _norteMexObject.image_type = _jsonObject.optInt("image_type");
        }
        return _norteMexObject;
    }

    /**
     * A null string yields an ImageUrl with every field at its default, not null.
     */
    public static ImageUrl fromJsonReader(String json) {
        if (json == null) {
            return new ImageUrl();
        }
        StringReader stringReader = new StringReader(json);
        return reader((new JsonReader(
                stringReader)));
    }

    /**
     * Reads one object from the reader's current position, matching keys in any order and skipping
     * unknown ones. A null reader yields an empty ImageUrl.
     */
    public static ImageUrl reader(JsonReader jsonReader) {
        final ImageUrl _norteMexObject = new ImageUrl();
        if (jsonReader == null) {
            return _norteMexObject;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("url_list".equals(name)) {
                    // A fresh list is created each time url_list is seen, so a repeated key
                    // replaces the earlier list instead of adding to it, and a value that is not
                    // an array, such as null, still leaves an empty list rather than null.
                    final ArrayList<UrlList> urlList = new ArrayList<>();
                    if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            // Each element is read from the same shared reader, so the loop
                            // depends on UrlList$NorteMexInfo.reader consuming the whole element
                            // before hasNext is checked again.
                            urlList.add(UrlList$NorteMexInfo.reader(jsonReader));
                        }
                        jsonReader.endArray();
                    } else {
                        jsonReader.skipValue();
                    }
                    _norteMexObject.url_list = urlList;
                } else if ("width".equals(name)) {
                    _norteMexObject.width = CommentUtils.readIntSafe(jsonReader);
                } else if ("uri".equals(name)) {
                    _norteMexObject.uri = CommentUtils.readStringSafe(jsonReader);
                } else if ("url".equals(name)) {
                    _norteMexObject.url = CommentUtils.readStringSafe(jsonReader);
                } else if ("height".equals(name)) {
                    _norteMexObject.height = CommentUtils.readIntSafe(jsonReader);
                } else if ("image_type".equals(name)) {
                    _norteMexObject.image_type = CommentUtils.readIntSafe(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            // If an IOException is thrown, the fields read so far are kept and the partly filled
            // object is returned.
            e.printStackTrace();
        }
        return _norteMexObject;
    }

    public static String toNorteMex(ImageUrl _norteMexObject) {
        return toJSONObject(_norteMexObject).toString();
    }

    /**
     * A null ImageUrl gives null. url_list is written only when it is non-null, and an empty list
     * produces "url_list":[]. The int fields are always put; a null string field is dropped
     * because org.json removes a key whose value is null.
     */
    public static JSONObject toJSONObject(ImageUrl _norteMexObject) {
        if (_norteMexObject == null) {
            return null;
        }
        JSONObject _jsonObject = new JSONObject();
        try {
            JSONArray _jsonObjectChild = new JSONArray();
            if (_norteMexObject.url_list != null) {
                for (int i = 0; i < _norteMexObject.url_list.size(); i++) {
                    _jsonObjectChild.put(UrlList$NorteMexInfo.toJSONObject(_norteMexObject.url_list.get(i)));
                }
                _jsonObject.put("url_list", _jsonObjectChild);
            }
            _jsonObject.put("width", _norteMexObject.width);
            _jsonObject.put("uri", _norteMexObject.uri);
            _jsonObject.put("url", _norteMexObject.url);
            _jsonObject.put("height", _norteMexObject.height);
            _jsonObject.put("image_type", _norteMexObject.image_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return _jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> collector) {
        // Maps ImageUrl to this adapter using the adapter's runtime class.
        collector.put(ImageUrl.class, getClass());
    }

    @Override
    public String toJson(Object _norteMexObject) {
        // The argument is cast unchecked, so an object that is not an ImageUrl throws
        // ClassCastException.
        return toNorteMex((ImageUrl) _norteMexObject);
    }
}

/*
 * Converts DiversionDoubleHashTag, which holds two strings (text_title, icon_url), a height-width
 * ratio and a nested text_sub object handled by Diversion_RichTitle$NorteMexInfo. fromNorteMex and
 * fromJSONObject work over org.json, fromJsonReader and reader stream the same keys, and
 * toJSONObject writes them back for toNorteMex. Unknown keys are ignored on both read paths.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;
import com.bytedance.tiktok.base.model.base.Diversion.DiversionDoubleHashTag;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionDoubleHashTag$NorteMexInfo implements NorteMexAdapter {
    public static DiversionDoubleHashTag fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    public static DiversionDoubleHashTag fromJSONObject(JSONObject jsonObject) {
        DiversionDoubleHashTag diversionDoubleHashTag = new DiversionDoubleHashTag();
        if (jsonObject.has("text_title")) {
        diversionDoubleHashTag.textTitle = jsonObject.optString("text_title");
        }
        if (jsonObject.has("icon_url")) {
        diversionDoubleHashTag.iconUrl = jsonObject.optString("icon_url");
        }
        // optDouble falls back to NaN when the value can't be read as a number, so
        // "height_width_ratio":"wide" stores NaN. A numeric string such as "1.5" is coerced to
        // 1.5.
        if (jsonObject.has("height_width_ratio")) {
        diversionDoubleHashTag.iconHeightWidthRatio = jsonObject.optDouble("height_width_ratio");
        }
        if (jsonObject.has("text_sub")) {
            // A text_sub that is not an object makes optJSONObject return null, which leaves
            // textSub at its default rather than passing null to Diversion_RichTitle$NorteMexInfo.
            JSONObject textSubObject = jsonObject.optJSONObject("text_sub");
            if (textSubObject != null) {
        diversionDoubleHashTag.textSub = Diversion_RichTitle$NorteMexInfo.fromJSONObject(textSubObject);
            }
        }
        return diversionDoubleHashTag;
    }

    public static DiversionDoubleHashTag fromJsonReader(String json) {
        if (json == null) {
            return new DiversionDoubleHashTag();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    public static DiversionDoubleHashTag reader(JsonReader jsonReader) {
        DiversionDoubleHashTag diversionDoubleHashTag = new DiversionDoubleHashTag();
        // A null reader returns a blank tag without reading anything.
        if (jsonReader == null) {
            return diversionDoubleHashTag;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("text_title".equals(nextName)) {
            diversionDoubleHashTag.textTitle = CommentUtils.readStringSafe(jsonReader);
                } else if ("icon_url".equals(nextName)) {
                    diversionDoubleHashTag.iconUrl = CommentUtils.readStringSafe(jsonReader);
                } else if ("height_width_ratio".equals(nextName)) {
                    diversionDoubleHashTag.iconHeightWidthRatio = CommentUtils.readDoubleSafe(jsonReader);
                } else if ("text_sub".equals(nextName)) {
                    // The peek guard passes only an object to
                    // Diversion_RichTitle$NorteMexInfo.reader, which reads from this same reader.
                    // Any other value, JSON null included, is skipped and textSub keeps its
                    // default.
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
            diversionDoubleHashTag.textSub = Diversion_RichTitle$NorteMexInfo.reader(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diversionDoubleHashTag;
    }

    public static String toNorteMex(DiversionDoubleHashTag diversionDoubleHashTag) {
        return toJSONObject(diversionDoubleHashTag).toString();
    }

    public static JSONObject toJSONObject(DiversionDoubleHashTag diversionDoubleHashTag) {
        if (diversionDoubleHashTag == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_title", diversionDoubleHashTag.textTitle);
            jsonObject.put("icon_url", diversionDoubleHashTag.iconUrl);
            // JSONObject rejects NaN with a JSONException, so a NaN ratio, such as one read from
            // "wide", jumps to the catch before text_sub is written. text_title and icon_url are
            // already in the returned object.
            jsonObject.put("height_width_ratio", diversionDoubleHashTag.iconHeightWidthRatio);
            jsonObject.put("text_sub", Diversion_RichTitle$NorteMexInfo.toJSONObject(diversionDoubleHashTag.textSub));
        } catch (JSONException e) {
        e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        map.put(DiversionDoubleHashTag.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        // Throws ClassCastException for an object of any other type.
        return toNorteMex((DiversionDoubleHashTag) object);
    }
}

/*
 * Converts DiversionDoubleHashButtonTag, which holds a Button under button and a
 * DiversionDoubleHashTag under double_hash_tag, by handing each child to its own adapter class.
 * fromJSONObject passes child JSONObjects to those adapters' fromJSONObject, and reader passes the
 * same JsonReader down to their reader methods. toJSONObject nests their toJSONObject results. The
 * top-level entry points and the NorteMexAdapter overrides follow the same shape as the child
 * adapters.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;
import com.bytedance.tiktok.base.model.base.Diversion.DiversionDoubleHashButtonTag;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionDoubleHashButtonTag$NorteMexInfo implements NorteMexAdapter {
    public static DiversionDoubleHashButtonTag fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    public static DiversionDoubleHashButtonTag fromJSONObject(JSONObject jsonObject) {
        DiversionDoubleHashButtonTag diversionDoubleHashButtonTag = new DiversionDoubleHashButtonTag();
        if (jsonObject.has("button")) {
            // optJSONObject gives null when the value is not an object, such as a string or JSON
            // null, so a non-object button leaves the field at its default.
            JSONObject buttonObject = jsonObject.optJSONObject("button");
            if (buttonObject != null) {
        diversionDoubleHashButtonTag.button = Diversion_Button$NorteMexInfo.fromJSONObject(buttonObject);
            }
        }
        if (jsonObject.has("double_hash_tag")) {
            JSONObject doubleHashTagObject = jsonObject.optJSONObject("double_hash_tag");
            if (doubleHashTagObject != null) {
        diversionDoubleHashButtonTag.doubleHashTag = Diversion_DiversionDoubleHashTag$NorteMexInfo.fromJSONObject(doubleHashTagObject);
            }
        }
        return diversionDoubleHashButtonTag;
    }

    public static DiversionDoubleHashButtonTag fromJsonReader(String json) {
        if (json == null) {
            return new DiversionDoubleHashButtonTag();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * The child readers share this JsonReader, so each must consume exactly one object for this
     * loop to continue at the next key.
     */
    public static DiversionDoubleHashButtonTag reader(JsonReader jsonReader) {
        DiversionDoubleHashButtonTag diversionDoubleHashButtonTag = new DiversionDoubleHashButtonTag();
        if (jsonReader == null) {
            return diversionDoubleHashButtonTag;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("button".equals(nextName)) {
                    // peek checks for an opening brace before delegating. A null, string or array
                    // value is skipped instead, since the child reader would call beginObject on
                    // it. For example, {"button":null,"double_hash_tag":{}} leaves button at its
                    // default and sets doubleHashTag to a blank tag.
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
            diversionDoubleHashButtonTag.button = Diversion_Button$NorteMexInfo.reader(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                } else if ("double_hash_tag".equals(nextName)) {
                    if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                        diversionDoubleHashButtonTag.doubleHashTag = Diversion_DiversionDoubleHashTag$NorteMexInfo.reader(jsonReader);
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
        return diversionDoubleHashButtonTag;
    }

    public static String toNorteMex(DiversionDoubleHashButtonTag diversionDoubleHashButtonTag) {
        return toJSONObject(diversionDoubleHashButtonTag).toString();
    }

    public static JSONObject toJSONObject(DiversionDoubleHashButtonTag diversionDoubleHashButtonTag) {
        if (diversionDoubleHashButtonTag == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // A null child makes its adapter return null, and put with null removes the key. The
            // output then omits that child instead of writing JSON null.
            jsonObject.put("button", Diversion_Button$NorteMexInfo.toJSONObject(diversionDoubleHashButtonTag.button));
            jsonObject.put("double_hash_tag", Diversion_DiversionDoubleHashTag$NorteMexInfo.toJSONObject(diversionDoubleHashButtonTag.doubleHashTag));
        } catch (JSONException e) {
        e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        // Registers DiversionDoubleHashButtonTag.class against this adapter's class in the
        // caller's map.
        map.put(DiversionDoubleHashButtonTag.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((DiversionDoubleHashButtonTag) object);
    }
}

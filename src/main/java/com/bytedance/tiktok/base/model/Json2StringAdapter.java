/*
 * Gson adapter that turns whatever JSON value it meets into a String. A string value is returned
 * as is. An object whose members are strings or numbers becomes its JSONObject text, with each
 * value as a string. Null and any other token are skipped and give "{}". write sends a String back
 * out as a JSON string or null.
 */
package com.bytedance.tiktok.base.model;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.smallvideo.api.ITLogService;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONObject;

public class Json2StringAdapter extends TypeAdapter {
    /**
     * Same steps as read below, on android.util.JsonReader instead of Gson's reader; it is not
     * part of the TypeAdapter contract.
     */
    public String readAsString(JsonReader jsonReader) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
            } else if (jsonReader.peek() == JsonToken.STRING) {
                return jsonReader.nextString();
            } else {
                if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                    jsonReader.beginObject();
                    try {
                        while (jsonReader.hasNext()) {
                            jsonObject.put(jsonReader.nextName(), jsonReader.nextString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ServiceManager.getService(ITLogService.class).e("Json2StringAdapter", "func: read", e);
                        jsonReader.skipValue();
                        while (jsonReader.hasNext()) {
                            jsonReader.nextName();
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                } else {
                    jsonReader.skipValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public Object read(com.google.gson.stream.JsonReader jsonReader) throws IOException {
        JSONObject jsonObject = new JSONObject();
        try {
            if (jsonReader.peek() == com.google.gson.stream.JsonToken.NULL) {
                jsonReader.nextNull();
            } else if (jsonReader.peek() == com.google.gson.stream.JsonToken.STRING) {
                return jsonReader.nextString();
            } else {
                if (jsonReader.peek() == com.google.gson.stream.JsonToken.BEGIN_OBJECT) {
                    jsonReader.beginObject();
                    try {
                        while (jsonReader.hasNext()) {
                            // nextString also accepts number tokens, so {"n":5} becomes {"n":"5"};
                            // a boolean, array or object value throws and lands in the catch
                            // below.
                            jsonObject.put(jsonReader.nextName(), jsonReader.nextString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ServiceManager.getService(ITLogService.class).e("Json2StringAdapter", "func: read", e);
                        // skipValue drops the value that nextString refused, and the loop drops
                        // the remaining members, so endObject finds the object closed. Members put
                        // before the failure stay, so {"a":"x","b":[],"c":"y"} yields {"a":"x"}.
                        jsonReader.skipValue();
                        while (jsonReader.hasNext()) {
                            jsonReader.nextName();
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                } else {
                    jsonReader.skipValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, a token that is neither a string nor an object, or an exception before any member
        // gives "{}", the text of the empty JSONObject.
        return jsonObject.toString();
    }

    /**
     * value must be a String or null; any other type throws ClassCastException at the cast.
     */
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        String text = (String) value;
        if (text == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value(text);
    }
}

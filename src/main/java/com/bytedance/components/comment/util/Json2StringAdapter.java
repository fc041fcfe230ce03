/*
 * Raw Gson adapter that turns a JSON value into a String. A string passes through, and an object
 * is flattened into the text of a JSONObject that keeps only its string and number members, as
 * strings. Null or any other value becomes the text of an empty JSONObject. Writing expects a
 * String and emits it as a JSON string or null.
 */
package com.bytedance.components.comment.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONObject;

public class Json2StringAdapter extends TypeAdapter {

    @Override

    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        // A value that is not a String fails this cast with ClassCastException.
        String v = (String) value;
        if (v == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.value(v);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        final JSONObject result = new JSONObject();
        try {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                // Null becomes the empty object text rather than null; no path of read returns a
                // null String.
                return result.toString();
            }
            // 如果后台返回的不是 JsonObject 类型，则使用默认的 String 类型解析，避免解析出错。
            if (jsonReader.peek() == JsonToken.STRING) {
                return jsonReader.nextString();
            }
            if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                String key = null;
                String value = null;
                try {
                    // Each value is read with nextString, which also accepts numbers. A nested
                    // object, array, boolean or null value is skipped.
                    while (jsonReader.hasNext()) {
                        // For {"a":1,"b":{"c":2},"d":"x"} the result holds a as "1" and d as "x",
                        // and b is skipped.
                        key = jsonReader.nextName();
                        JsonToken token = jsonReader.peek();
                        if (token != JsonToken.STRING && token != JsonToken.NUMBER) {
                            jsonReader.skipValue();
                            continue;
                        }
                        value = jsonReader.nextString();
                        result.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonReader.endObject();
            } else {
                // A top-level array, boolean or number is consumed and yields the empty object
                // text.
                jsonReader.skipValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}

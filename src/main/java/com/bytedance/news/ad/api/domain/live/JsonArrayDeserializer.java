/*
 * Gson deserializer that hands the target field the compact JSON text of an array element, so it
 * receives a String instead of a parsed list.
 */
package com.bytedance.news.ad.api.domain.live;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonArrayDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonArray throws IllegalStateException when the element is not an array.
        return json.getAsJsonArray().toString();
    }
}

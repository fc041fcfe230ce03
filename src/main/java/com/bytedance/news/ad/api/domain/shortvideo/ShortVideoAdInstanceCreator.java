/*
 * Gson adapter that writes an IShortVideoAd as a JSON string primitive holding its toString()
 * text, and reads it back by parsing that text into a JSONObject and passing it to
 * IShortVideoAdService.constructShortVideoAd. The service is looked up through ServiceManager on
 * every read. Failures in either direction produce null instead of an exception.
 */
package com.bytedance.news.ad.api.domain.shortvideo;

import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ShortVideoAdInstanceCreator implements JsonSerializer,
        JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context)
            throws JsonParseException {
        return parseShortVideoAd(json);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return toJsonElement((IShortVideoAd) src);
    }

    public JsonElement toJsonElement(IShortVideoAd src) {
        try {
            // Round-tripping only works if toString() yields JSON object text that
            // parseShortVideoAd can read back; empty text, or any exception it throws, serializes
            // as null.
            String adStr = src.toString();
            if (TextUtils.isEmpty(adStr)) {
                return null;
            } else {
                return new JsonPrimitive(adStr);

            }
        } catch (Exception e) {
            return null;
        }
    }

    public IShortVideoAd parseShortVideoAd(JsonElement json) throws JsonParseException{
        try {
            // A primitive is taken to be text written by toJsonElement; any other element is
            // turned back into its JSON text.
            String shortVideoAdStr = json.isJsonPrimitive() ? json.getAsString() : json.toString();
            IShortVideoAdService service = ServiceManager.getService(IShortVideoAdService.class);
            // Text that is not a JSON object makes JSONObject throw, and that, like a null
            // service, ends in the catch below and yields null.
            JSONObject jsonObj = new JSONObject(shortVideoAdStr);
            return service.constructShortVideoAd(jsonObj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}

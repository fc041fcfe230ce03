/*
 * Converts the Diversion.DiversionHoriMacroCard model to and from JSON. fromNorteMex parses a
 * string into a JSONObject and passes it to fromJSONObject, while fromJsonReader streams the same
 * text through reader. Both read paths hand each rich_tags element to the RichTag adapter and
 * general_card to the general macro card adapter. toNorteMex and toJSONObject write through those
 * same nested adapters. The two interface methods register the model class against this adapter
 * and serialize an untyped object through toNorteMex.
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

public class Diversion_DiversionHoriMacroCard$NorteMexInfo implements NorteMexAdapter {

    /**
     * Malformed JSON is printed and yields null rather than an empty card, so callers must check
     * the result.
     */
    public static Diversion.DiversionHoriMacroCard fromNorteMex(String input) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            return fromJSONObject(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * A missing key leaves its field at the default, and so does a key of the wrong type, because
     * optJSONArray and optJSONObject return null on a type mismatch and the null checks then skip
     * it.
     */
    public static Diversion.DiversionHoriMacroCard fromJSONObject(JSONObject jsonObject) {
        Diversion.DiversionHoriMacroCard model = new Diversion.DiversionHoriMacroCard();
        if (jsonObject.has("rich_tags")) {
            JSONArray optJSONArray = jsonObject.optJSONArray("rich_tags");
            if (!(optJSONArray == null)) {
                ArrayList arrayList = new ArrayList();
                // Elements go through the RichTag adapter in index order, so a rich_tags array of
                // two objects yields a two-item list in the same order.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(Diversion_RichTag$NorteMexInfo.fromJSONObject(optJSONArray.optJSONObject(i)));
                }
                model.richTags = arrayList;
            }
        }
        if (jsonObject.has("general_card")) {
            JSONObject optJSONObject = jsonObject.optJSONObject("general_card");
            if (!(optJSONObject == null)) {
                model.generalCard = Diversion_DiversionGeneralMacroCard$NorteMexInfo.fromJSONObject(optJSONObject);
            }
        }
        return model;
    }

    /**
     * A null string gives a new empty card rather than null, so this path never returns null.
     */
    public static Diversion.DiversionHoriMacroCard fromJsonReader(String json) {
        if (json == null) {
            return new Diversion.DiversionHoriMacroCard();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Reads one JSON object starting at the stream's current position and matches keys in stream
     * order, so a repeated key overwrites the earlier value. An IOException part way through is
     * printed, and the card comes back with only the fields read before it.
     */
    public static Diversion.DiversionHoriMacroCard reader(JsonReader reader) {
        String nextName;
        Diversion.DiversionHoriMacroCard horiMacroCard = new Diversion.DiversionHoriMacroCard();
        if (reader == null) {
            return horiMacroCard;
        }
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                nextName = reader.nextName();
                if (!"rich_tags".equals(nextName)) {
                    if (!"general_card".equals(nextName)) {
                        // The value of an unknown key must be consumed, or the next nextName call
                        // would meet a value token instead of a name.
                        reader.skipValue();
                        continue;
                    }
                    // The nested reader is only given an object token; a null or any other type is
                    // skipped and generalCard stays unset.
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        reader.skipValue();
                    } else {
                        horiMacroCard.generalCard = Diversion_DiversionGeneralMacroCard$NorteMexInfo.reader(reader);
                    }
                } else {
                    // Unlike fromJSONObject, a rich_tags value that is not an array still sets
                    // richTags, to an empty list.
                    ArrayList arrayList = new ArrayList();
                    if (reader.peek() != JsonToken.BEGIN_ARRAY) {
                        reader.skipValue();
                    } else {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            arrayList.add(Diversion_RichTag$NorteMexInfo.reader(reader));
                        }
                        reader.endArray();
                    }
                    horiMacroCard.richTags = arrayList;
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return horiMacroCard;
    }

    public static String toNorteMex(Diversion.DiversionHoriMacroCard diversionHoriMacroCard) {
        return toJSONObject(diversionHoriMacroCard).toString();
    }

    /**
     * rich_tags is written only when the list is non-null, and an empty list becomes an empty
     * array. The object is returned whether or not a put fails.
     */
    public static JSONObject toJSONObject(Diversion.DiversionHoriMacroCard model) {
        if (model == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (model.richTags != null) {
                for (int i = 0; i < model.richTags.size(); i++) {
                    jsonArray.put(Diversion_RichTag$NorteMexInfo.toJSONObject(model.richTags.get(i)));
                }
                jsonObject.put("rich_tags", jsonArray);
            }
            jsonObject.put("general_card", Diversion_DiversionGeneralMacroCard$NorteMexInfo.toJSONObject(model.generalCard));
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jsonObject;
        }
    }

    /**
     * Maps the model class to this adapter class in the caller's map; a second put for the same
     * model class replaces the earlier entry.
     */
    @Override public void collectorNorteMexMap(Map<Class<?>, Class<?>> collectionMap) {
        collectionMap.put(Diversion.DiversionHoriMacroCard.class, getClass());
    }

    @Override public String toJson(Object object) {
        return toNorteMex((Diversion.DiversionHoriMacroCard)object);
    }
}

/*
 * Converts the Diversion.DiversionVertMacroCard model, whose only field is a nested general card,
 * to and from JSON. fromNorteMex parses into a JSONObject for fromJSONObject, and fromJsonReader
 * streams through reader. Both hand general_card to the general macro card adapter, which
 * toJSONObject also uses for writing.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionVertMacroCard$NorteMexInfo implements NorteMexAdapter {

    /**
     * A parse failure is printed and returns null.
     */
    public static Diversion.DiversionVertMacroCard fromNorteMex(String input) {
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
     * A general_card that is absent or not an object leaves generalCard unset, since optJSONObject
     * returns null for other types.
     */
    public static Diversion.DiversionVertMacroCard fromJSONObject(JSONObject jsonObject) {
        Diversion.DiversionVertMacroCard model = new Diversion.DiversionVertMacroCard();
        if (jsonObject.has("general_card")) {
            JSONObject optJSONObject = jsonObject.optJSONObject("general_card");
            if (!(optJSONObject == null)) {
                model.generalCard =
                    Diversion_DiversionGeneralMacroCard$NorteMexInfo.fromJSONObject(optJSONObject);
            }
        }
        return model;
    }

    public static Diversion.DiversionVertMacroCard fromJsonReader(String json) {
        if (json == null) {
            return new Diversion.DiversionVertMacroCard();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Walks the current object's keys in stream order. An IOException is printed, and the card is
     * returned as filled so far.
     */
    public static Diversion.DiversionVertMacroCard reader(JsonReader reader) {
        String nextName;
        Diversion.DiversionVertMacroCard diversionVertMacroCard = new Diversion.DiversionVertMacroCard();
        if (reader == null) {
            return diversionVertMacroCard;
        }
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                nextName = reader.nextName();
                if (!"general_card".equals(nextName)) {
                    // Every key other than general_card has its value consumed so that the next
                    // name can be read.
                    reader.skipValue();
                } else if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                    reader.skipValue();
                } else {
                    diversionVertMacroCard.generalCard =
                        Diversion_DiversionGeneralMacroCard$NorteMexInfo.reader(reader);
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diversionVertMacroCard;
    }

    public static String toNorteMex(Diversion.DiversionVertMacroCard diversionVertMacroCard) {
        return toJSONObject(diversionVertMacroCard).toString();
    }

    /**
     * general_card is the only key written, holding whatever the nested adapter returns for the
     * current generalCard.
     */
    public static JSONObject toJSONObject(Diversion.DiversionVertMacroCard model) {
        if (model == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("general_card",
                Diversion_DiversionGeneralMacroCard$NorteMexInfo.toJSONObject(model.generalCard));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps the model class to this adapter class in the supplied map.
     */
    @Override public void collectorNorteMexMap(Map<Class<?>, Class<?>> collectionMap) {
        collectionMap.put(Diversion.DiversionVertMacroCard.class, getClass());
    }

    @Override public String toJson(Object object) {
        return toNorteMex((Diversion.DiversionVertMacroCard)object);
    }
}

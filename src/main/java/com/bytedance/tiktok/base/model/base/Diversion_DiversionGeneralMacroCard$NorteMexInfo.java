/*
 * Converts DiversionGeneralMacroCard, a card of five text fields stored under text_card,
 * text_sub_sub, icon_url, text_main and text_sub, to and from JSON. Two independent read paths
 * each build a fresh card. fromNorteMex parses the whole text with org.json before fromJSONObject
 * copies keys over, and fromJsonReader streams tokens into reader. Writing goes through
 * toJSONObject, and toNorteMex renders its result. text_sub is a plain string here, unlike the
 * nested object under the same key in Diversion_DiversionDoubleHashTag$NorteMexInfo.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;
import com.bytedance.tiktok.base.model.base.Diversion.DiversionGeneralMacroCard;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionGeneralMacroCard$NorteMexInfo implements NorteMexAdapter {
    /**
     * A JSONException from unparseable text is printed and yields null instead of a blank card.
     */
    public static DiversionGeneralMacroCard fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
        e.printStackTrace();
        return null;
        }
    }

    /**
     * Each has() guard keeps a missing key from replacing the field default with optString's
     * empty-string fallback.
     */
    public static DiversionGeneralMacroCard fromJSONObject(JSONObject jsonObject) {
        DiversionGeneralMacroCard diversionGeneralMacroCard = new DiversionGeneralMacroCard();
        if (jsonObject.has("text_card")) {
        diversionGeneralMacroCard.textCard = jsonObject.optString("text_card");
        }
        if (jsonObject.has("text_sub_sub")) {
        diversionGeneralMacroCard.textSubSub = jsonObject.optString("text_sub_sub");
        }
        if (jsonObject.has("icon_url")) {
        diversionGeneralMacroCard.iconUrl = jsonObject.optString("icon_url");
        }
        if (jsonObject.has("text_main")) {
        diversionGeneralMacroCard.textMain = jsonObject.optString("text_main");
        }
        if (jsonObject.has("text_sub")) {
        diversionGeneralMacroCard.textSub = jsonObject.optString("text_sub");
        }
        return diversionGeneralMacroCard;
    }

    public static DiversionGeneralMacroCard fromJsonReader(String json) {
        if (json == null) {
            return new DiversionGeneralMacroCard();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Every value is read through CommentUtils.readStringSafe, and any other key is passed to
     * skipValue. For {"text_main":"Hi","extra":[1,2]}, the array is skipped whole, textMain
     * becomes "Hi" and the other four fields stay at their defaults.
     */
    public static DiversionGeneralMacroCard reader(JsonReader jsonReader) {
        DiversionGeneralMacroCard diversionGeneralMacroCard = new DiversionGeneralMacroCard();
        if (jsonReader == null) {
            return diversionGeneralMacroCard;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("text_card".equals(nextName)) {
            diversionGeneralMacroCard.textCard = CommentUtils.readStringSafe(jsonReader);
                } else if ("text_sub_sub".equals(nextName)) {
                    diversionGeneralMacroCard.textSubSub = CommentUtils.readStringSafe(jsonReader);
                } else if ("icon_url".equals(nextName)) {
                    diversionGeneralMacroCard.iconUrl = CommentUtils.readStringSafe(jsonReader);
                } else if ("text_main".equals(nextName)) {
                    diversionGeneralMacroCard.textMain = CommentUtils.readStringSafe(jsonReader);
                } else if ("text_sub".equals(nextName)) {
                    diversionGeneralMacroCard.textSub = CommentUtils.readStringSafe(jsonReader);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return diversionGeneralMacroCard;
    }

    public static String toNorteMex(DiversionGeneralMacroCard diversionGeneralMacroCard) {
        return toJSONObject(diversionGeneralMacroCard).toString();
    }

    public static JSONObject toJSONObject(DiversionGeneralMacroCard diversionGeneralMacroCard) {
        if (diversionGeneralMacroCard == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // put removes a key given a null value rather than writing it, so a card whose five
            // fields are all null serializes as {}.
            jsonObject.put("text_card", diversionGeneralMacroCard.textCard);
            jsonObject.put("text_sub_sub", diversionGeneralMacroCard.textSubSub);
            jsonObject.put("icon_url", diversionGeneralMacroCard.iconUrl);
            jsonObject.put("text_main", diversionGeneralMacroCard.textMain);
            jsonObject.put("text_sub", diversionGeneralMacroCard.textSub);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        // Registers DiversionGeneralMacroCard.class against this adapter. A later put with the
        // same key replaces the entry.
        map.put(DiversionGeneralMacroCard.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((DiversionGeneralMacroCard) object);
    }
}

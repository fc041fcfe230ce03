/*
 * Converts the Diversion.DiversionMicroProMacroCard model to and from JSON, with a nested general
 * card and three string fields. The string path (fromNorteMex to fromJSONObject) and the streaming
 * path (fromJsonReader to reader) fill the same fields. Both delegate general_card to the general
 * macro card adapter. toJSONObject writes the same four keys back, and the interface methods
 * register and serialize the model.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_DiversionMicroProMacroCard$NorteMexInfo implements NorteMexAdapter {

  /**
   * Unparseable input is printed and gives null, not an empty card.
   */
  public static Diversion.DiversionMicroProMacroCard fromNorteMex(String input) {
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
   * optString turns non-string values into text, so a numeric micro_program_name of 12 is stored
   * as "12". Keys that are absent leave their fields untouched.
   */
  public static Diversion.DiversionMicroProMacroCard fromJSONObject(JSONObject jsonObject) {
    Diversion.DiversionMicroProMacroCard model = new Diversion.DiversionMicroProMacroCard();
    if (jsonObject.has("general_card")) {
      JSONObject optJSONObject = jsonObject.optJSONObject("general_card");
      if (!(optJSONObject == null)) {
        model.generalCard = Diversion_DiversionGeneralMacroCard$NorteMexInfo.fromJSONObject(optJSONObject);
      }
    }
    if (jsonObject.has("micro_program_icon")) {
      model.microProgramIcon = jsonObject.optString("micro_program_icon");
    }
    if (jsonObject.has("micro_program_name")) {
      model.microProgramName = jsonObject.optString("micro_program_name");
    }
    if (jsonObject.has("micro_program_category")) {
      model.microProgramCategory = jsonObject.optString("micro_program_category");
    }
    return model;
  }

  /**
   * A null string yields an empty card rather than null, unlike fromNorteMex.
   */
  public static Diversion.DiversionMicroProMacroCard fromJsonReader(String json) {
    if (json == null) {
      return new Diversion.DiversionMicroProMacroCard();
    }
    return reader(new JsonReader(new StringReader(json)));
  }

  /**
   * Keys are handled in the order they appear, and a repeated key overwrites the earlier value. An
   * IOException is printed, and the fields read up to that point are kept.
   */
  public static Diversion.DiversionMicroProMacroCard reader(JsonReader reader) {
    String nextName;
    Diversion.DiversionMicroProMacroCard microProMacroCard = new Diversion.DiversionMicroProMacroCard();
    if (reader == null) {
      return microProMacroCard;
    }
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        nextName = reader.nextName();
        if (!"general_card".equals(nextName)) {
          if (!"micro_program_icon".equals(nextName)) {
            if (!"micro_program_name".equals(nextName)) {
              if (!"micro_program_category".equals(nextName)) {
                // Consuming the unknown value keeps the reader positioned on the next name.
                reader.skipValue();
              } else {
                microProMacroCard.microProgramCategory = CommentUtils.readStringSafe(reader);
              }
            } else {
              microProMacroCard.microProgramName = CommentUtils.readStringSafe(reader);
            }
          } else {
            microProMacroCard.microProgramIcon = CommentUtils.readStringSafe(reader);
          }
        } else if (reader.peek() != JsonToken.BEGIN_OBJECT) {
          reader.skipValue();
        } else {
          microProMacroCard.generalCard = Diversion_DiversionGeneralMacroCard$NorteMexInfo.reader(reader);
        }
      }
      reader.endObject();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return microProMacroCard;
  }

  public static String toNorteMex(Diversion.DiversionMicroProMacroCard diversionMicroProMacroCard) {
    return toJSONObject(diversionMicroProMacroCard).toString();
  }

  /**
   * A null string field is left out of the output, because JSONObject.put with a null value
   * removes the key. A failing put is printed and the partly built object is still returned.
   */
  public static JSONObject toJSONObject(Diversion.DiversionMicroProMacroCard model) {
    if (model == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("general_card", Diversion_DiversionGeneralMacroCard$NorteMexInfo.toJSONObject(model.generalCard));
      jsonObject.put("micro_program_icon", model.microProgramIcon);
      jsonObject.put("micro_program_name", model.microProgramName);
      jsonObject.put("micro_program_category", model.microProgramCategory);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Maps the model class to this adapter class; putting the same model class again replaces the
   * entry.
   */
  @Override public void collectorNorteMexMap(Map<Class<?>, Class<?>> collectionMap) {
    collectionMap.put(Diversion.DiversionMicroProMacroCard.class, getClass());
  }

  /**
   * An object of any other type fails the cast with a ClassCastException.
   */
  @Override public String toJson(Object object) {
    return toNorteMex((Diversion.DiversionMicroProMacroCard)object);
  }
}

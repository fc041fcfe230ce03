/*
 * Converts the UrlList model, which carries one url string, to and from JSON. Both parse paths set
 * url only when the key is present, and the writer emits it under the same key.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlList$NorteMexInfo implements NorteMexAdapter {
   /**
    * Returns null for text that is not a JSON object, while fromJsonReader returns an empty model
    * for null input.
    */
   public static UrlList fromNorteMex(String json) {
      try {
         UrlList list = fromJSONObject(new JSONObject(json));
         return list;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static UrlList fromJSONObject(JSONObject object) {
      UrlList list = new UrlList();
      if (object.has("url")) {
         list.url = object.optString("url");
      }
      return list;
   }

   public static UrlList fromJsonReader(String json) {
      if (json == null) {
         return new UrlList();
      } else {
         StringReader stringReader = new StringReader(json);
         return reader(new JsonReader(stringReader));
      }
   }

   /**
    * Reads one object and consumes its closing brace. Keys other than url are skipped so the
    * reader stays aligned on name tokens.
    */
   public static UrlList reader(JsonReader jsonReader) {
      UrlList list = new UrlList();
      if (jsonReader == null) {
         return list;
      } else {
         try {
            jsonReader.beginObject();

            while(jsonReader.hasNext()) {
               String jsonTag = jsonReader.nextName();
               if ("url".equals(jsonTag)) {
                  list.url = CommentUtils.readStringSafe(jsonReader);
               } else {
                  jsonReader.skipValue();
               }
            }

            jsonReader.endObject();
         } catch (IOException e) {
            e.printStackTrace();
         }

         return list;
      }
   }

   public static String toNorteMex(UrlList list) {
      return toJSONObject(list).toString();
   }

   /**
    * Returns null for a null argument, so toNorteMex needs a non-null list. A null url makes
    * org.json omit the key, giving {}.
    */
   public static JSONObject toJSONObject(UrlList list) {
      if (list == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            object.put("url", list.url);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return object;
      }
   }

   @Override
   public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
      // Registers this adapter for the model class in the shared map.
      map.put(UrlList.class, this.getClass());
   }

   @Override
   public String toJson(Object value) {
      return toNorteMex((UrlList)value);
   }
}

/*
 * Converts the Url model, a uri string and a list of URL strings, to and from JSON. It uses the
 * same two parse paths and single writer as the sibling adapters, and absent keys leave fields
 * null.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Url$NorteMexInfo implements NorteMexAdapter {
   /**
    * Returns null when the text cannot be parsed as a JSON object.
    */
   public static Url fromNorteMex(String json) {
      try {
         Url url = fromJSONObject(new JSONObject(json));
         return url;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static Url fromJSONObject(JSONObject object) {
      Url url = new Url();
      // A url_list value that is not an array leaves url_list null. The isNull check keeps JSON
      // null entries as Java null instead of passing them to optString, so ["a", null] becomes a
      // two-element list whose second entry is null.
      if (object.has("url_list")) {
         JSONArray array = object.optJSONArray("url_list");
         if (array != null) {
            ArrayList list = new ArrayList();

            for(int i = 0; i < array.length(); ++i) {
               list.add(array.isNull(i) ? null : array.optString(i));
            }

            url.url_list = list;
         }
      }

      if (object.has("uri")) {
         url.uri = object.optString("uri");
      }

      return url;
   }

   public static Url fromJsonReader(String json) {
      if (json == null) {
         return new Url();
      } else {
         StringReader stringReader = new StringReader(json);
         return reader(new JsonReader(stringReader));
      }
   }

   /**
    * A null reader gives an empty model. Other keys are skipped and the closing brace is consumed,
    * so an outer reader can continue.
    */
   public static Url reader(JsonReader jsonReader) {
      Url url = new Url();
      if (jsonReader == null) {
         return url;
      } else {
         try {
            jsonReader.beginObject();

            while(jsonReader.hasNext()) {
               String jsonTag = jsonReader.nextName();
               if ("url_list".equals(jsonTag)) {
                  // The helper builds the List directly, whereas the shoot-info adapter copies
                  // into an array.
                  url.url_list = CommentUtils.readStringList(jsonReader);
               } else if ("uri".equals(jsonTag)) {
                  url.uri = CommentUtils.readStringSafe(jsonReader);
               } else {
                  jsonReader.skipValue();
               }
            }

            jsonReader.endObject();
         } catch (IOException e) {
            e.printStackTrace();
         }

         return url;
      }
   }

   public static String toNorteMex(Url url) {
      return toJSONObject(url).toString();
   }

   /**
    * url_list is written only when non-null, element by element in list order. uri is always put,
    * and org.json drops it when null. Returns null for a null Url, so toNorteMex needs a non-null
    * argument.
    */
   public static JSONObject toJSONObject(Url url) {
      if (url == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            JSONArray array = new JSONArray();
            if (url.url_list != null) {
               for(int i = 0; i < url.url_list.size(); ++i) {
                  array.put(url.url_list.get(i));
               }

               object.put("url_list", array);
            }

            object.put("uri", url.uri);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return object;
      }
   }

   @Override
   public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
      map.put(Url.class, this.getClass());
   }

   @Override
   public String toJson(Object value) {
      return toNorteMex((Url)value);
   }
}

/*
 * Converts the shoot-info model, an icon URL plus an array of attribute strings, to and from JSON.
 * The org.json path and the streaming path each fill a fresh model and leave a field null when its
 * key is absent. toJSONObject writes the same two keys back, and the instance methods register the
 * adapter for lookup by model class.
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

public class TiktokShootInfo$NorteMexInfo implements NorteMexAdapter {
   /**
    * Returns null when the text cannot be parsed as a JSON object.
    */
   public static TiktokShootInfo fromNorteMex(String json) {
      try {
         TiktokShootInfo info = fromJSONObject(new JSONObject(json));
         return info;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   public static TiktokShootInfo fromJSONObject(JSONObject object) {
      TiktokShootInfo info = new TiktokShootInfo();
      // A shoot_attr value that is not an array makes optJSONArray return null, so shootAttr stays
      // null. For ["a","b"] the loop fills a String[2]; an empty array gives a zero-length array,
      // not null.
      if (object.has("shoot_attr")) {
         JSONArray array = object.optJSONArray("shoot_attr");
         if (array != null) {
            String[] attrs = new String[array.length()];

            for(int i = 0; i < array.length(); ++i) {
               attrs[i] = array.optString(i);
            }

            info.shootAttr = attrs;
         }
      }

      if (object.has("icon_url")) {
         info.iconUrl = object.optString("icon_url");
      }

      return info;
   }

   public static TiktokShootInfo fromJsonReader(String json) {
      if (json == null) {
         return new TiktokShootInfo();
      } else {
         StringReader stringReader = new StringReader(json);
         return reader(new JsonReader(stringReader));
      }
   }

   /**
    * A null reader gives an empty model. Unknown keys are skipped and the closing brace is
    * consumed, so an outer reader can continue.
    */
   public static TiktokShootInfo reader(JsonReader jsonReader) {
      TiktokShootInfo info = new TiktokShootInfo();
      if (jsonReader == null) {
         return info;
      } else {
         try {
            jsonReader.beginObject();

            while(jsonReader.hasNext()) {
               String jsonTag = jsonReader.nextName();
               if ("shoot_attr".equals(jsonTag)) {
                  // The helper fills a list, which is then copied into a String[] of matching
                  // size, so the field type matches the org.json path.
                  ArrayList list = new ArrayList();
                  CommentUtils.readStringListInto(jsonReader, list);
                  info.shootAttr = (String[])list.toArray(new String[0]);
               } else if ("icon_url".equals(jsonTag)) {
                  info.iconUrl = CommentUtils.readStringSafe(jsonReader);
               } else {
                  jsonReader.skipValue();
               }
            }

            jsonReader.endObject();
         } catch (IOException e) {
            e.printStackTrace();
         }

         return info;
      }
   }

   public static String toNorteMex(TiktokShootInfo info) {
      return toJSONObject(info).toString();
   }

   /**
    * shoot_attr is written only for a non-null array, and a zero-length array becomes []. icon_url
    * is put every time, and org.json omits the key when the value is null.
    */
   public static JSONObject toJSONObject(TiktokShootInfo info) {
      if (info == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            JSONArray array = new JSONArray();
            if (info.shootAttr != null) {
               for(int i = 0; i < info.shootAttr.length; ++i) {
                  array.put(info.shootAttr[i]);
               }

               object.put("shoot_attr", array);
            }

            object.put("icon_url", info.iconUrl);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return object;
      }
   }

   @Override
   public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
      map.put(TiktokShootInfo.class, this.getClass());
   }

   @Override
   public String toJson(Object value) {
      return toNorteMex((TiktokShootInfo)value);
   }
}

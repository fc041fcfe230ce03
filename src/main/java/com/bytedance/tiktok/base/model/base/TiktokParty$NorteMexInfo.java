/*
 * Converts the party model to and from JSON text. There are two parse paths: fromNorteMex and
 * fromJSONObject work on a whole org.json tree, while fromJsonReader and reader walk a JsonReader
 * token by token. Both fill a fresh model key by key, so absent keys keep the Java defaults of 0
 * or null. toJSONObject and toNorteMex write the same ten keys back. The two instance methods let
 * a shared registry find this adapter by model class and serialize through it.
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

public class TiktokParty$NorteMexInfo implements NorteMexAdapter {
   /**
    * Returns null when the text cannot be parsed as a JSON object, unlike fromJsonReader, which
    * never returns null.
    */
   public static TiktokParty fromNorteMex(String json) {
      try {
         TiktokParty party = fromJSONObject(new JSONObject(json));
         return party;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Expects a non-null object, since every step calls has on it. A field is set only when its key
    * is present, and the opt getters coerce rather than throw, so a bonus value of "abc" becomes
    * 0.
    */
   public static TiktokParty fromJSONObject(JSONObject object) {
      TiktokParty party = new TiktokParty();
      if (object.has("concern_id")) {
         party.concernId = CommentUtils.optLong(object, "concern_id");
      }

      if (object.has("open_url")) {
         party.openUrl = object.optString("open_url");
      }

      if (object.has("bonus")) {
         party.bonus = object.optInt("bonus");
      }

      if (object.has("name")) {
         party.name = object.optString("name");
      }

      if (object.has("rank")) {
         party.rank = object.optInt("rank");
      }

      if (object.has("activity_type")) {
         party.activityType = object.optInt("activity_type");
      }

      if (object.has("activity_info")) {
         party.activityInfo = object.optString("activity_info");
      }

      if (object.has("forum_id")) {
         party.forumId = CommentUtils.optLong(object, "forum_id");
      }

      if (object.has("show_on_list")) {
         party.showOnList = object.optInt("show_on_list");
      }

      if (object.has("labels")) {
         party.labels = object.optString("labels");
      }

      return party;
   }

   /**
    * A null string yields an empty model rather than null.
    */
   public static TiktokParty fromJsonReader(String json) {
      if (json == null) {
         return new TiktokParty();
      } else {
         StringReader stringReader = new StringReader(json);
         return reader(new JsonReader(stringReader));
      }
   }

   /**
    * Consumes exactly one JSON object, from its opening to its closing brace, so an outer reader
    * positioned at a nested object can call it. A null reader yields an empty model, and a
    * repeated name overwrites the earlier value.
    */
   public static TiktokParty reader(JsonReader jsonReader) {
      TiktokParty party = new TiktokParty();
      if (jsonReader == null) {
         return party;
      } else {
         try {
            jsonReader.beginObject();

            while(jsonReader.hasNext()) {
               String jsonTag = jsonReader.nextName();
               if ("concern_id".equals(jsonTag)) {
                  party.concernId = CommentUtils.readLongSafe(jsonReader);
               } else if ("open_url".equals(jsonTag)) {
                  party.openUrl = CommentUtils.readStringSafe(jsonReader);
               } else if ("bonus".equals(jsonTag)) {
                  party.bonus = CommentUtils.readIntSafe(jsonReader);
               } else if ("name".equals(jsonTag)) {
                  party.name = CommentUtils.readStringSafe(jsonReader);
               } else if ("rank".equals(jsonTag)) {
                  party.rank = CommentUtils.readIntSafe(jsonReader);
               } else if ("activity_type".equals(jsonTag)) {
                  party.activityType = CommentUtils.readIntSafe(jsonReader);
               } else if ("activity_info".equals(jsonTag)) {
                  party.activityInfo = CommentUtils.readStringSafe(jsonReader);
               } else if ("forum_id".equals(jsonTag)) {
                  party.forumId = CommentUtils.readLongSafe(jsonReader);
               } else if ("show_on_list".equals(jsonTag)) {
                  party.showOnList = CommentUtils.readIntSafe(jsonReader);
               } else if ("labels".equals(jsonTag)) {
                  party.labels = CommentUtils.readStringSafe(jsonReader);
               } else {
                  // An unknown name's value must be skipped, or the next nextName call would land
                  // on a value token.
                  jsonReader.skipValue();
               }
            }

            jsonReader.endObject();
         } catch (IOException e) {
            // Only IOException is caught; the model is returned with whatever fields were read
            // before the failure.
            e.printStackTrace();
         }

         return party;
      }
   }

   /**
    * The party must be non-null, because toJSONObject returns null for null and toString is then
    * called on that result.
    */
   public static String toNorteMex(TiktokParty party) {
      return toJSONObject(party).toString();
   }

   /**
    * Every key is put unconditionally. org.json drops a key whose value is null, so null string
    * fields are left out, while the int and long fields always appear, as 0 if never set.
    */
   public static JSONObject toJSONObject(TiktokParty party) {
      if (party == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            object.put("concern_id", party.concernId);
            object.put("open_url", party.openUrl);
            object.put("bonus", party.bonus);
            object.put("name", party.name);
            object.put("rank", party.rank);
            object.put("activity_type", party.activityType);
            object.put("activity_info", party.activityInfo);
            object.put("forum_id", party.forumId);
            object.put("show_on_list", party.showOnList);
            object.put("labels", party.labels);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return object;
      }
   }

   /**
    * Maps the model class to this adapter class in the shared map, so a lookup by model type finds
    * this adapter.
    */
   @Override
   public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
      map.put(TiktokParty.class, this.getClass());
   }

   /**
    * Any value that is not a party model fails the cast with ClassCastException.
    */
   @Override
   public String toJson(Object value) {
      return toNorteMex((TiktokParty)value);
   }
}

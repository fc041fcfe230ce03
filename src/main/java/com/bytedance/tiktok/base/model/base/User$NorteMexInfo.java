/*
 * Converts the User model to and from JSON by handing each nested key (relation_count, info,
 * relation) to that type's own adapter. Both parse paths leave a nested field null when its key is
 * absent or its value is not an object. toJSONObject writes the three nested results back under
 * the same keys.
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

public class User$NorteMexInfo implements NorteMexAdapter {
   public static User fromNorteMex(String json) {
      try {
         User user = fromJSONObject(new JSONObject(json));
         return user;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * optJSONObject returns null for a value that is not an object, such as JSON null or a string,
    * so the check leaves the field unset instead of passing null on.
    */
   public static User fromJSONObject(JSONObject object) {
      User user = new User();
      if (object.has("relation_count")) {
         JSONObject relationCountObject = object.optJSONObject("relation_count");
         if (relationCountObject != null) {
            user.relation_count = UserRelationCount$NorteMexInfo.fromJSONObject(relationCountObject);
         }
      }

      if (object.has("info")) {
         JSONObject infoObject = object.optJSONObject("info");
         if (infoObject != null) {
            user.info = UserInfo$NorteMexInfo.fromJSONObject(infoObject);
         }
      }

      if (object.has("relation")) {
         JSONObject relationObject = object.optJSONObject("relation");
         if (relationObject != null) {
            user.relation = UserRelation$NorteMexInfo.fromJSONObject(relationObject);
         }
      }

      return user;
   }

   public static User fromJsonReader(String json) {
      if (json == null) {
         return new User();
      } else {
         StringReader stringReader = new StringReader(json);
         return reader(new JsonReader(stringReader));
      }
   }

   /**
    * Parses one object and consumes its closing brace, as the sibling readers do. A null reader
    * gives an empty User.
    */
   public static User reader(JsonReader jsonReader) {
      User user = new User();
      if (jsonReader == null) {
         return user;
      } else {
         try {
            jsonReader.beginObject();

            while(jsonReader.hasNext()) {
               String jsonTag = jsonReader.nextName();
               if ("relation_count".equals(jsonTag)) {
                  // Peeking first sends only object values to the nested reader, whose beginObject
                  // expects an object; null or any other value is skipped and the field stays
                  // null. The continue bypasses the final skipValue, so each value is consumed
                  // once.
                  if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                     user.relation_count = UserRelationCount$NorteMexInfo.reader(jsonReader);
                     continue;
                  }

                  jsonReader.skipValue();
                  continue;
               }

               if ("info".equals(jsonTag)) {
                  if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                     user.info = UserInfo$NorteMexInfo.reader(jsonReader);
                     continue;
                  }

                  jsonReader.skipValue();
                  continue;
               }

               if ("relation".equals(jsonTag)) {
                  if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                     user.relation = UserRelation$NorteMexInfo.reader(jsonReader);
                     continue;
                  }

                  jsonReader.skipValue();
                  continue;
               }

               // Any other key's value is skipped so the next nextName lands on a name.
               jsonReader.skipValue();
            }

            jsonReader.endObject();
         } catch (IOException e) {
            e.printStackTrace();
         }

         return user;
      }
   }

   public static String toNorteMex(User user) {
      return toJSONObject(user).toString();
   }

   /**
    * Each nested field goes to its adapter even when null, and the result is put under its key.
    * Returns null for a null User, so toNorteMex needs a non-null argument.
    */
   public static JSONObject toJSONObject(User user) {
      if (user == null) {
         return null;
      } else {
         JSONObject object = new JSONObject();

         try {
            object.put("relation_count", UserRelationCount$NorteMexInfo.toJSONObject(user.relation_count));
            object.put("info", UserInfo$NorteMexInfo.toJSONObject(user.info));
            object.put("relation", UserRelation$NorteMexInfo.toJSONObject(user.relation));
         } catch (JSONException e) {
            e.printStackTrace();
         }

         return object;
      }
   }

   @Override
   public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
      map.put(User.class, this.getClass());
   }

   @Override
   public String toJson(Object value) {
      return toNorteMex((User)value);
   }
}

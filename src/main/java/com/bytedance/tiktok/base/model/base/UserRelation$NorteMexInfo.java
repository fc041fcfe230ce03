/*
 * Converts UserRelation, four int fields, to and from JSON. fromNorteMex parses text into a
 * JSONObject for fromJSONObject, fromJsonReader streams it through reader, and toNorteMex
 * serializes through toJSONObject. The adapter methods register the model class and serialize an
 * untyped object.
 */
package com.bytedance.tiktok.base.model.base;

import nortemex.NorteMexAdapter;

import java.util.Map;

import org.json.JSONObject;

public class UserRelation$NorteMexInfo implements NorteMexAdapter {
  /**
   * Invalid JSON gives null here, while the reader path gives an empty bean.
   */
  public static UserRelation fromNorteMex(String jsonString) {
    try {
      return fromJSONObject(new org.json.JSONObject(jsonString));
    } catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Fields whose key is absent stay 0. A present value that cannot be read as an int also becomes
   * 0, so 0 does not show whether the key was there.
   */
  public static UserRelation fromJSONObject(JSONObject jsonObject) {
    UserRelation bean = new UserRelation();
    if(jsonObject.has("is_followed")) {
      bean.is_followed = jsonObject.optInt("is_followed");
    }
    if(jsonObject.has("is_friend")) {
      bean.is_friend = jsonObject.optInt("is_friend");
    }
    if(jsonObject.has("is_following")) {
      bean.is_following = jsonObject.optInt("is_following");
    }
    if(jsonObject.has("is_real_friend")) {
      bean.is_real_friend = jsonObject.optInt("is_real_friend");
    }
    return bean;
  }

  public static UserRelation fromJsonReader(String jsonString) {
    if (jsonString == null) {
      return new UserRelation();
    }
    java.io.StringReader stringReader = new java.io.StringReader(jsonString);
    android.util.JsonReader jsonReader = new android.util.JsonReader(stringReader);
    return reader(jsonReader);
  }

  /**
   * The reader must sit at an object start. If an IOException is thrown, the fields read so far
   * are kept and the bean is still returned.
   */
  public static UserRelation reader(android.util.JsonReader jsonReader) {
    UserRelation bean = new UserRelation();
    if(jsonReader == null) {
      return bean;
    }
    try {
      jsonReader.beginObject();
      String tagName;
      while(jsonReader.hasNext()) {
        tagName = jsonReader.nextName();
        if("is_followed".equals(tagName)){
          bean.is_followed = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("is_friend".equals(tagName)){
          bean.is_friend = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("is_following".equals(tagName)){
          bean.is_following = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("is_real_friend".equals(tagName)){
          bean.is_real_friend = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else{
          // Consumes the value of any unknown key so the next nextName call lands on a name.
          jsonReader.skipValue();
        }
      }
      // Leaves a shared reader positioned just after this object's closing brace.
      jsonReader.endObject();
    } catch (java.io.IOException e) {
      e.printStackTrace();
    }
    return bean;
  }

  /**
   * A null bean makes toJSONObject return null, so the bean passed in must not be null.
   */
  public static String toNorteMex(UserRelation jsonS) {
    return toJSONObject(jsonS).toString();
  }

  /**
   * Writes all four fields under the keys the readers expect.
   */
  public static JSONObject toJSONObject(UserRelation jsonS) {
    if(jsonS == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("is_followed", jsonS.is_followed);
      jsonObject.put("is_friend", jsonS.is_friend);
      jsonObject.put("is_following", jsonS.is_following);
      jsonObject.put("is_real_friend", jsonS.is_real_friend);
    }catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
    // Registers this adapter's runtime class under the model class.
    map.put(UserRelation.class, getClass());
  }

  @Override
  public String toJson(Object o) {
    // Throws ClassCastException for a value that is not a UserRelation.
    return toNorteMex((UserRelation) o);
  }
}

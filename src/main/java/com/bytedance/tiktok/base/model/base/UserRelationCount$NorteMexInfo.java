package com.bytedance.tiktok.base.model.base;

import nortemex.NorteMexAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * Converts UserRelationCount, two int counters, to and from JSON. fromNorteMex parses text for
 * fromJSONObject, fromJsonReader streams through reader, and toNorteMex writes through
 * toJSONObject. The adapter methods register the model class and serialize an untyped object.
 */
public class UserRelationCount$NorteMexInfo implements NorteMexAdapter {
  /**
   * Returns null for text that does not parse as JSON.
   */
  public static UserRelationCount fromNorteMex(String jsonString) {
    try {
      return fromJSONObject(new org.json.JSONObject(jsonString));
    } catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * A missing key leaves its count at 0, and a value that cannot be read as an int also gives 0.
   */
  public static UserRelationCount fromJSONObject(JSONObject jsonObject) {
    UserRelationCount bean = new UserRelationCount();
    if(jsonObject.has("followers_count")) {
      bean.followers_count = jsonObject.optInt("followers_count");
    }
    if(jsonObject.has("followings_count")) {
      bean.followings_count = jsonObject.optInt("followings_count");
    }
    return bean;
  }

  public static UserRelationCount fromJsonReader(String jsonString) {
    if (jsonString == null) {
      return new UserRelationCount();
    }
    java.io.StringReader stringReader = new java.io.StringReader(jsonString);
    android.util.JsonReader jsonReader = new android.util.JsonReader(stringReader);
    return reader(jsonReader);
  }

  /**
   * The reader must be at the start of an object. Unknown keys are skipped, and on an IOException
   * the counts read so far are kept.
   */
  public static UserRelationCount reader(android.util.JsonReader jsonReader) {
    UserRelationCount bean = new UserRelationCount();
    if(jsonReader == null) {
      return bean;
    }
    try {
      jsonReader.beginObject();
      String tagName;
      while(jsonReader.hasNext()) {
        tagName = jsonReader.nextName();
        if("followers_count".equals(tagName)){
          bean.followers_count = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("followings_count".equals(tagName)){
          bean.followings_count = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else{
          // Consuming the unknown value keeps the reader aligned on the next name.
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
    } catch (java.io.IOException e) {
      e.printStackTrace();
    }
    return bean;
  }

  /**
   * The bean must not be null, since toJSONObject returns null for it.
   */
  public static String toNorteMex(UserRelationCount jsonS) {
    return toJSONObject(jsonS).toString();
  }

  public static JSONObject toJSONObject(UserRelationCount jsonS) {
    if(jsonS == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      // Both counts are written as JSON numbers under the same keys the readers look for.
      jsonObject.put("followers_count", jsonS.followers_count);
      jsonObject.put("followings_count", jsonS.followings_count);
    }catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
    // Maps the model class to this adapter's runtime class.
    map.put(UserRelationCount.class, getClass());
  }

  @Override
  public String toJson(Object o) {
    // Throws ClassCastException for a value of another type.
    return toNorteMex((UserRelationCount) o);
  }
}

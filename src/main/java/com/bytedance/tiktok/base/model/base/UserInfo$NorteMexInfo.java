/*
 * Converts UserInfo to and from JSON by two read paths and one write path. fromNorteMex parses the
 * whole string into a JSONObject and hands it to fromJSONObject, which copies only the keys that
 * are present. fromJsonReader wraps the string in a streaming JsonReader and hands it to reader,
 * which walks the object key by key and skips keys it does not know. toNorteMex serializes through
 * toJSONObject, and the two adapter methods let generic code find this class and serialize an
 * untyped object with it.
 */
package com.bytedance.tiktok.base.model.base;

import nortemex.NorteMexAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * Hand-written JSON mapping for UserInfo using org.json and android.util.JsonReader. It is
 * registered by model class in collectorNorteMexMap.
 */
public class UserInfo$NorteMexInfo implements NorteMexAdapter {
  /**
   * Returns null, not an empty bean, when the text is not valid JSON; the exception is printed and
   * not rethrown. The JsonReader path behaves differently and returns a bean in that case.
   */
  public static UserInfo fromNorteMex(String jsonString) {
    try {
      return fromJSONObject(new org.json.JSONObject(jsonString));
    } catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Each field is set only when its key exists, so an absent key keeps the Java default (null for
   * strings, 0 for ints and the long). The opt calls coerce rather than throw: for example
   * "gender":"2" becomes 2, and a value that cannot be read as a number becomes 0.
   */
  public static UserInfo fromJSONObject(JSONObject jsonObject) {
    UserInfo bean = new UserInfo();
    if(jsonObject.has("schema")) {
      bean.schema = jsonObject.optString("schema");
    }
    if(jsonObject.has("origin_user_id")) {
      bean.origin_user_id = jsonObject.optString("origin_user_id");
    }
    if(jsonObject.has("gender")) {
      bean.gender = jsonObject.optInt("gender");
    }
    if(jsonObject.has("user_decoration")) {
      bean.user_decoration = jsonObject.optString("user_decoration");
    }
    if(jsonObject.has("live_business_type")) {
      bean.live_business_type = jsonObject.optInt("live_business_type");
    }
    if(jsonObject.has("user_auth_info")) {
      bean.user_auth_info = jsonObject.optString("user_auth_info");
    }
    if(jsonObject.has("room_schema")) {
      bean.room_schema = jsonObject.optString("room_schema");
    }
    if(jsonObject.has("real_name")) {
      bean.real_name = jsonObject.optString("real_name");
    }
    if(jsonObject.has("live_info_type")) {
      bean.live_info_type = jsonObject.optInt("live_info_type");
    }
    if(jsonObject.has("origin_profile_url")) {
      bean.origin_profile_url = jsonObject.optString("origin_profile_url");
    }
    if(jsonObject.has("avatar_url")) {
      bean.avatar_url = jsonObject.optString("avatar_url");
    }
    if(jsonObject.has("user_id")) {
      // user_id is the only long field, so it goes through a helper instead of the int or string
      // opt calls used for the other keys.
      bean.user_id = app.common.util.CommentUtils.optLong(jsonObject,"user_id");
    }
    if(jsonObject.has("name")) {
      bean.name = jsonObject.optString("name");
    }
    if(jsonObject.has("verified_content")) {
      bean.verified_content = jsonObject.optString("verified_content");
    }
    if(jsonObject.has("desc")) {
      bean.desc = jsonObject.optString("desc");
    }
    if(jsonObject.has("user_verified")) {
      bean.user_verified = jsonObject.optString("user_verified");
    }
    return bean;
  }

  /**
   * A null string gives an empty bean rather than null, so callers on this path never receive
   * null.
   */
  public static UserInfo fromJsonReader(String jsonString) {
    if (jsonString == null) {
      return new UserInfo();
    }
    java.io.StringReader stringReader = new java.io.StringReader(jsonString);
    android.util.JsonReader jsonReader = new android.util.JsonReader(stringReader);
    return reader(jsonReader);
  }

  /**
   * The reader must sit at the start of an object. Keys may come in any order, and a repeated key
   * overwrites the earlier value. If an IOException is thrown partway, including for malformed
   * JSON, the bean comes back holding whatever fields were read before the failure.
   */
  public static UserInfo reader(android.util.JsonReader jsonReader) {
    UserInfo bean = new UserInfo();
    if(jsonReader == null) {
      return bean;
    }
    try {
      jsonReader.beginObject();
      String tagName;
      while(jsonReader.hasNext()) {
        tagName = jsonReader.nextName();
        if("schema".equals(tagName)){
          bean.schema = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("origin_user_id".equals(tagName)){
          bean.origin_user_id = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("gender".equals(tagName)){
          bean.gender = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("user_decoration".equals(tagName)){
          bean.user_decoration = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("live_business_type".equals(tagName)){
          bean.live_business_type = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("user_auth_info".equals(tagName)){
          bean.user_auth_info = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("room_schema".equals(tagName)){
          bean.room_schema = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("real_name".equals(tagName)){
          bean.real_name = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("live_info_type".equals(tagName)){
          bean.live_info_type = app.common.util.CommentUtils.readIntSafe(jsonReader);

        }else  if("origin_profile_url".equals(tagName)){
          bean.origin_profile_url = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("avatar_url".equals(tagName)){
          bean.avatar_url = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("user_id".equals(tagName)){
          bean.user_id = app.common.util.CommentUtils.readLongSafe(jsonReader);

        }else  if("name".equals(tagName)){
          bean.name = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("verified_content".equals(tagName)){
          bean.verified_content = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("desc".equals(tagName)){
          bean.desc = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else  if("user_verified".equals(tagName)){
          bean.user_verified = app.common.util.CommentUtils.readStringSafe(jsonReader);

        }else{
          // Unknown keys must be consumed here. Otherwise the next nextName call would meet a
          // value instead of a name, and the loop would fail.
          jsonReader.skipValue();
        }
      }
      // Consumes the closing brace, which leaves a shared reader just past this object so a caller
      // parsing an enclosing document can go on.
      jsonReader.endObject();
    } catch (java.io.IOException e) {
      e.printStackTrace();
    }
    return bean;
  }

  /**
   * The bean must not be null: toJSONObject returns null for null, and toString would then be
   * called on null.
   */
  public static String toNorteMex(UserInfo jsonS) {
    return toJSONObject(jsonS).toString();
  }

  /**
   * Writes every field under the same key that both readers look for, so a bean written here reads
   * back through either path. The ints and the long are stored as JSON numbers.
   */
  public static JSONObject toJSONObject(UserInfo jsonS) {
    if(jsonS == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("schema", jsonS.schema);
      jsonObject.put("origin_user_id", jsonS.origin_user_id);
      jsonObject.put("gender", jsonS.gender);
      jsonObject.put("user_decoration", jsonS.user_decoration);
      jsonObject.put("live_business_type", jsonS.live_business_type);
      jsonObject.put("user_auth_info", jsonS.user_auth_info);
      jsonObject.put("room_schema", jsonS.room_schema);
      jsonObject.put("real_name", jsonS.real_name);
      jsonObject.put("live_info_type", jsonS.live_info_type);
      jsonObject.put("origin_profile_url", jsonS.origin_profile_url);
      jsonObject.put("avatar_url", jsonS.avatar_url);
      jsonObject.put("user_id", jsonS.user_id);
      jsonObject.put("name", jsonS.name);
      jsonObject.put("verified_content", jsonS.verified_content);
      jsonObject.put("desc", jsonS.desc);
      jsonObject.put("user_verified", jsonS.user_verified);
    }catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
    // Maps the model class to this adapter's runtime class, so a lookup by model class finds the
    // adapter.
    map.put(UserInfo.class, getClass());
  }

  @Override
  public String toJson(Object o) {
    // The argument must be a UserInfo or the cast throws ClassCastException; a null argument
    // reaches the null case of toNorteMex.
    return toNorteMex((UserInfo) o);
  }
}

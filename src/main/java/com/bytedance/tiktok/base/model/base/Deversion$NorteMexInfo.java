/*
 * Converts Deversion objects to and from JSON, using flat keys for id, type, name, sub type, icon
 * URL and schema URL plus a nested extra object. The nested object is handed to
 * Deversion_Extra$NorteMexInfo on every path. fromNorteMex goes through an org.json tree,
 * fromJsonReader streams through reader, and toJSONObject and toNorteMex serialize back. The two
 * instance methods register and use this adapter for Deversion.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Deversion$NorteMexInfo
    implements NorteMexAdapter
{
  /**
   * Malformed JSON is printed and yields null.
   */
  public static Deversion fromNorteMex(String json)
  {
    try
    {
      return fromJSONObject(new JSONObject(json));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Requires a non-null object. Keys are read only when present, so absent ones leave strings and
   * extra null and ints 0.
   */
  public static Deversion fromJSONObject(JSONObject object)
  {
    Deversion deversion = new Deversion();
    if (object.has("deversion_id")) {
      deversion.deversionId = object.optString("deversion_id");
    }
    if (object.has("deversion_type")) {
      // optInt gives 0 when the value cannot be read as a number and coerces numeric strings. For
      // example, "abc" yields 0, the same as a missing key, while "5" yields 5 and so makes
      // isMicroGame true.
      deversion.deversionType = object.optInt("deversion_type");
    }
    if (object.has("deversion_name")) {
      deversion.deversionName = object.optString("deversion_name");
    }
    if (object.has("extra"))
    {
      // A missing or non-object extra leaves extra null, which makes getChallengeCount return -1.
      JSONObject child = object.optJSONObject("extra");
      if (child != null) {
        deversion.extra = Deversion_Extra$NorteMexInfo.fromJSONObject(child);
      }
    }
    if (object.has("sub_type")) {
      deversion.subType = object.optInt("sub_type");
    }
    if (object.has("icon_url")) {
      deversion.iconUrl = object.optString("icon_url");
    }
    if (object.has("schema_url")) {
      deversion.schemaUrl = object.optString("schema_url");
    }
    return deversion;
  }
  
  public static Deversion fromJsonReader(String json)
  {
    if (json == null) {
      return new Deversion();
    }
    return reader(new JsonReader(new StringReader(json)));
  }
  
  /**
   * The reader must be at BEGIN_OBJECT and ends just past the object; keys may come in any order.
   */
  public static Deversion reader(JsonReader reader)
  {
    Deversion deversion = new Deversion();
    if (reader == null) {
      return deversion;
    }
    try
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        String name = reader.nextName();
        if ("deversion_id".equals(name)) {
          deversion.deversionId = CommentUtils.readStringSafe(reader);
        } else if ("deversion_type".equals(name)) {
          deversion.deversionType = CommentUtils.readIntSafe(reader);
        } else if ("deversion_name".equals(name)) {
          deversion.deversionName = CommentUtils.readStringSafe(reader);
        } else if ("extra".equals(name))
        {
          // Peeking first skips a null or non-object extra instead of letting the nested
          // beginObject throw.
          if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            deversion.extra = Deversion_Extra$NorteMexInfo.reader(reader);
          } else {
            reader.skipValue();
          }
        }
        else if ("sub_type".equals(name)) {
          deversion.subType = CommentUtils.readIntSafe(reader);
        } else if ("icon_url".equals(name)) {
          deversion.iconUrl = CommentUtils.readStringSafe(reader);
        } else if ("schema_url".equals(name)) {
          deversion.schemaUrl = CommentUtils.readStringSafe(reader);
        } else {
          // Skipping unknown values keeps the reader aligned on the next name.
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    catch (IOException e)
    {
      // On IOException the fields read before the error are kept.
      e.printStackTrace();
    }
    return deversion;
  }
  
  /**
   * deversion must be non-null, since toJSONObject returns null for it.
   */
  public static String toNorteMex(Deversion deversion)
  {
    return toJSONObject(deversion).toString();
  }
  
  public static JSONObject toJSONObject(Deversion deversion)
  {
    if (deversion == null) {
      return null;
    }
    JSONObject object = new JSONObject();
    try
    {
      // Null strings drop their keys, but ints are always written, so an object parsed without
      // deversion_type is written back with deversion_type 0.
      object.put("deversion_id", deversion.deversionId);
      object.put("deversion_type", deversion.deversionType);
      object.put("deversion_name", deversion.deversionName);
      object.put("extra", Deversion_Extra$NorteMexInfo.toJSONObject(deversion.extra));
      object.put("sub_type", deversion.subType);
      object.put("icon_url", deversion.iconUrl);
      object.put("schema_url", deversion.schemaUrl);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return object;
  }
  
  @Override
  public void collectorNorteMexMap(Map<Class<?>, Class<?>> map)
  {
    map.put(Deversion.class, getClass());
  }
  
  @Override
  public String toJson(Object value)
  {
    return toNorteMex((Deversion)value);
  }
}

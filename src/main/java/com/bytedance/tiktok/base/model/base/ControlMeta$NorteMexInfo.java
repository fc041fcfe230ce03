/*
 * Converts ControlMeta objects to and from JSON, where the only keys are the nested objects share
 * and remove. Both are handed to the SharePermission and Remove adapters. fromNorteMex parses
 * through an org.json tree and fromJsonReader streams through reader. toJSONObject and toNorteMex
 * serialize, and the two instance methods register and use this adapter for ControlMeta.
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

public class ControlMeta$NorteMexInfo
    implements NorteMexAdapter
{
  /**
   * A JSONException from malformed text is printed and the result is null.
   */
  public static ControlMeta fromNorteMex(String json)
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
   * Requires a non-null object. A key that is missing, or whose value is not an object, leaves
   * that field null.
   */
  public static ControlMeta fromJSONObject(JSONObject object)
  {
    ControlMeta meta = new ControlMeta();
    if (object.has("share"))
    {
      JSONObject child = object.optJSONObject("share");
      if (child != null) {
        meta.share = SharePermission$NorteMexInfo.fromJSONObject(child);
      }
    }
    if (object.has("remove"))
    {
      // This reassigns the parameter to the remove child, so any key read after this point would
      // be looked up in the child; new top-level keys belong above this block.
      object = object.optJSONObject("remove");
      if (object != null) {
        meta.remove = Remove$NorteMexInfo.fromJSONObject(object);
      }
    }
    return meta;
  }
  
  public static ControlMeta fromJsonReader(String json)
  {
    if (json == null) {
      return new ControlMeta();
    }
    return reader(new JsonReader(new StringReader(json)));
  }
  
  /**
   * The reader must be at BEGIN_OBJECT. Afterwards it stands just past the object, so parent
   * readers can continue.
   */
  public static ControlMeta reader(JsonReader reader)
  {
    ControlMeta meta = new ControlMeta();
    if (reader == null) {
      return meta;
    }
    try
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        String name = reader.nextName();
        if ("share".equals(name))
        {
          // Peeking first skips a null or non-object value instead of letting the nested
          // beginObject throw.
          if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            meta.share = SharePermission$NorteMexInfo.reader(reader);
          } else {
            reader.skipValue();
          }
        }
        else if ("remove".equals(name))
        {
          if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            meta.remove = Remove$NorteMexInfo.reader(reader);
          } else {
            reader.skipValue();
          }
        }
        else {
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    catch (IOException e)
    {
      // On IOException the partly filled ControlMeta is returned.
      e.printStackTrace();
    }
    return meta;
  }
  
  /**
   * meta must be non-null, or toString is called on the null from toJSONObject.
   */
  public static String toNorteMex(ControlMeta meta)
  {
    return toJSONObject(meta).toString();
  }
  
  public static JSONObject toJSONObject(ControlMeta meta)
  {
    if (meta == null) {
      return null;
    }
    JSONObject object = new JSONObject();
    try
    {
      // The nested objects come from the other adapters, and a null result removes the key from
      // the output.
      object.put("share", SharePermission$NorteMexInfo.toJSONObject(meta.share));
      object.put("remove", Remove$NorteMexInfo.toJSONObject(meta.remove));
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
    map.put(ControlMeta.class, getClass());
  }
  
  @Override
  public String toJson(Object value)
  {
    return toNorteMex((ControlMeta)value);
  }
}

/*
 * Converts Deversion.Extra objects to and from JSON with the flat keys show_challenged, count,
 * is_challenged and mp_gid. fromNorteMex goes through an org.json tree, fromJsonReader streams
 * through reader, and toJSONObject and toNorteMex serialize. Deversion's adapter calls
 * fromJSONObject, reader and toJSONObject here for its nested extra.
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

public class Deversion_Extra$NorteMexInfo
    implements NorteMexAdapter
{
  /**
   * Malformed JSON is printed and gives null.
   */
  public static Deversion.Extra fromNorteMex(String json)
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
   * Requires a non-null object. Only keys that are present overwrite fields, so count keeps its -1
   * start value unless it is sent.
   */
  public static Deversion.Extra fromJSONObject(JSONObject object)
  {
    Deversion.Extra extra = new Deversion.Extra();
    if (object.has("show_challenged")) {
      extra.showChallenged = object.optInt("show_challenged");
    }
    if (object.has("count")) {
      extra.count = object.optInt("count");
    }
    if (object.has("is_challenged")) {
      extra.isChallenged = object.optInt("is_challenged");
    }
    if (object.has("mp_gid")) {
      extra.mpGid = CommentUtils.optLong(object, "mp_gid");
    }
    return extra;
  }
  
  public static Deversion.Extra fromJsonReader(String json)
  {
    if (json == null) {
      return new Deversion.Extra();
    }
    return reader(new JsonReader(new StringReader(json)));
  }
  
  /**
   * Reads only scalar values, so no peek is needed. The reader must start at BEGIN_OBJECT and is
   * left just past it.
   */
  public static Deversion.Extra reader(JsonReader reader)
  {
    Deversion.Extra extra = new Deversion.Extra();
    if (reader == null) {
      return extra;
    }
    try
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        String name = reader.nextName();
        if ("show_challenged".equals(name)) {
          extra.showChallenged = CommentUtils.readIntSafe(reader);
        } else if ("count".equals(name)) {
          extra.count = CommentUtils.readIntSafe(reader);
        } else if ("is_challenged".equals(name)) {
          extra.isChallenged = CommentUtils.readIntSafe(reader);
        } else if ("mp_gid".equals(name)) {
          extra.mpGid = CommentUtils.readLongSafe(reader);
        } else {
          // Unknown values are skipped to keep the reader on the next name.
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    catch (IOException e)
    {
      // On IOException the partly read Extra is returned.
      e.printStackTrace();
    }
    return extra;
  }
  
  /**
   * extra must be non-null, or toString is called on null.
   */
  public static String toNorteMex(Deversion.Extra extra)
  {
    return toJSONObject(extra).toString();
  }
  
  public static JSONObject toJSONObject(Deversion.Extra extra)
  {
    if (extra == null) {
      return null;
    }
    JSONObject object = new JSONObject();
    try
    {
      object.put("show_challenged", extra.showChallenged);
      // count is written even when it is -1, so an Extra parsed without count writes back "count":
      // -1.
      object.put("count", extra.count);
      object.put("is_challenged", extra.isChallenged);
      object.put("mp_gid", extra.mpGid);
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
    map.put(Deversion.Extra.class, getClass());
  }
  
  @Override
  public String toJson(Object value)
  {
    return toNorteMex((Deversion.Extra)value);
  }
}

/*
 * Converts Diversion.AlertInfo objects to and from JSON with the two string keys button_text and
 * content. fromNorteMex parses through an org.json tree, fromJsonReader streams through reader,
 * and toJSONObject and toNorteMex serialize back. The two instance methods register and use this
 * adapter for that class.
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

public class Diversion_AlertInfo$NorteMexInfo
    implements NorteMexAdapter
{
  /**
   * Malformed JSON is printed and yields null.
   */
  public static Diversion.AlertInfo fromNorteMex(String json)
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
   * Requires a non-null object. Both keys are optional, and a missing one leaves its field null.
   */
  public static Diversion.AlertInfo fromJSONObject(JSONObject object)
  {
    Diversion.AlertInfo info = new Diversion.AlertInfo();
    if (object.has("button_text")) {
      info.buttonText = object.optString("button_text");
    }
    if (object.has("content")) {
      info.content = object.optString("content");
    }
    return info;
  }
  
  public static Diversion.AlertInfo fromJsonReader(String json)
  {
    if (json == null) {
      return new Diversion.AlertInfo();
    }
    return reader(new JsonReader(new StringReader(json)));
  }
  
  /**
   * The reader must be at BEGIN_OBJECT and ends just past the object, so a parent reader can
   * continue.
   */
  public static Diversion.AlertInfo reader(JsonReader reader)
  {
    Diversion.AlertInfo info = new Diversion.AlertInfo();
    if (reader == null) {
      return info;
    }
    try
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        String name = reader.nextName();
        if ("button_text".equals(name)) {
          info.buttonText = CommentUtils.readStringSafe(reader);
        } else if ("content".equals(name)) {
          info.content = CommentUtils.readStringSafe(reader);
        } else {
          // Skipping unknown values keeps the next nextName() aligned.
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    catch (IOException e)
    {
      // On IOException the fields read so far are returned.
      e.printStackTrace();
    }
    return info;
  }
  
  /**
   * info must be non-null, because toJSONObject returns null for null.
   */
  public static String toNorteMex(Diversion.AlertInfo info)
  {
    return toJSONObject(info).toString();
  }
  
  public static JSONObject toJSONObject(Diversion.AlertInfo info)
  {
    if (info == null) {
      return null;
    }
    JSONObject object = new JSONObject();
    try
    {
      // A null string removes its key, so an AlertInfo with only content set serializes to a
      // single key.
      object.put("button_text", info.buttonText);
      object.put("content", info.content);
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
    map.put(Diversion.AlertInfo.class, getClass());
  }
  
  @Override
  public String toJson(Object value)
  {
    return toNorteMex((Diversion.AlertInfo)value);
  }
}

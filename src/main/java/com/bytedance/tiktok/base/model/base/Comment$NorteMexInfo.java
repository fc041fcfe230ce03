/*
 * Converts Comment objects to and from JSON using the keys user_info, cotent_rich_span, comment_id
 * and content. There are two parse routes: fromNorteMex builds an org.json tree and hands it to
 * fromJSONObject, while fromJsonReader streams through reader. Both routes hand the nested
 * user_info object to the UserInfo adapter. toJSONObject and toNorteMex go the other way, and the
 * two instance methods let a caller register this class for Comment and serialize through it. No
 * state is kept between calls.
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

public class Comment$NorteMexInfo
    implements NorteMexAdapter
{
  /**
   * Malformed text makes the JSONObject constructor throw JSONException, which is printed and
   * turned into a null result, so callers must handle null.
   */
  public static Comment fromNorteMex(String json)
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
   * Requires a non-null object. Each key is checked with has() first, so absent keys leave the
   * Comment defaults in place: commentId 0, and strings and userInfo null.
   */
  public static Comment fromJSONObject(JSONObject object)
  {
    Comment comment = new Comment();
    if (object.has("user_info"))
    {
      JSONObject child = object.optJSONObject("user_info");
      // A user_info value that is present but is not a JSON object yields null here and leaves
      // userInfo unset.
      if (child != null) {
        comment.userInfo = UserInfo$NorteMexInfo.fromJSONObject(child);
      }
    }
    if (object.has("cotent_rich_span")) {
      comment.contentRichSpan = object.optString("cotent_rich_span");
    }
    if (object.has("comment_id")) {
      comment.commentId = CommentUtils.optLong(object, "comment_id");
    }
    if (object.has("content")) {
      comment.content = object.optString("content");
    }
    return comment;
  }
  
  /**
   * A null string yields an empty Comment rather than null, unlike fromNorteMex.
   */
  public static Comment fromJsonReader(String json)
  {
    if (json == null) {
      return new Comment();
    }
    return reader(new JsonReader(new StringReader(json)));
  }
  
  /**
   * Reads one object from the reader's current position, which must be BEGIN_OBJECT, or
   * beginObject throws IllegalStateException, which is not caught. Keys may come in any order. On
   * return the reader stands just past the object, which lets parent readers carry on with their
   * own keys.
   */
  public static Comment reader(JsonReader reader)
  {
    Comment comment = new Comment();
    if (reader == null) {
      return comment;
    }
    try
    {
      reader.beginObject();
      while (reader.hasNext())
      {
        String name = reader.nextName();
        if ("user_info".equals(name))
        {
          // Peeking first means a null or non-object user_info is skipped instead of making the
          // nested beginObject throw.
          if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            comment.userInfo = UserInfo$NorteMexInfo.reader(reader);
          } else {
            reader.skipValue();
          }
        }
        else if ("cotent_rich_span".equals(name)) {
          comment.contentRichSpan = CommentUtils.readStringSafe(reader);
        } else if ("comment_id".equals(name)) {
          comment.commentId = CommentUtils.readLongSafe(reader);
        } else if ("content".equals(name)) {
          comment.content = CommentUtils.readStringSafe(reader);
        } else {
          // Unknown keys must have their values skipped so that the next nextName() lands on a
          // name and not on a leftover value.
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    catch (IOException e)
    {
      // On an IOException, including malformed text, the fields read so far are kept and the
      // partly filled Comment is returned.
      e.printStackTrace();
    }
    return comment;
  }
  
  /**
   * comment must be non-null, because toJSONObject returns null for null and calling toString on
   * that throws NullPointerException.
   */
  public static String toNorteMex(Comment comment)
  {
    return toJSONObject(comment).toString();
  }
  
  public static JSONObject toJSONObject(Comment comment)
  {
    if (comment == null) {
      return null;
    }
    JSONObject object = new JSONObject();
    try
    {
      // org.json put with a null value removes the key, so null fields are left out of the output,
      // while commentId is always written.
      object.put("user_info", UserInfo$NorteMexInfo.toJSONObject(comment.userInfo));
      object.put("cotent_rich_span", comment.contentRichSpan);
      object.put("comment_id", comment.commentId);
      object.put("content", comment.content);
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
    // Registers this adapter under Comment.class in the caller's map, replacing any existing entry
    // for that key.
    map.put(Comment.class, getClass());
  }
  
  @Override
  public String toJson(Object value)
  {
    // Throws ClassCastException if value is not a Comment.
    return toNorteMex((Comment)value);
  }
}

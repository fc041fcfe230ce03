/*
 * Converts VoteInfo to and from JSON, either through an org.json object tree or through a
 * streaming JsonReader. Each follow_shoot_params element is handed to
 * FollowShootParams$NorteMexInfo, and vote_status is read as a string. The two read paths differ
 * for a present key whose value is not an array: the tree path leaves the list null, while the
 * stream path stores an empty list.
 */
package com.bytedance.tiktok.base.model.topic;

import android.util.JsonReader;
import android.util.JsonToken;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hand-written JSON adapter for VoteInfo, registered through collectorNorteMexMap.
 */
public class VoteInfo$NorteMexInfo implements NorteMexAdapter
{
  public VoteInfo$NorteMexInfo()
  {
  }

  @Override
  public void collectorNorteMexMap(Map<Class<?>, Class<?>> map)
  {
    map.put(VoteInfo.class, getClass());
  }

  public static VoteInfo fromNorteMex(String json)
  {
    JSONObject jsonObject;
    try
    {
      jsonObject = new JSONObject(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return null;
    }
    return fromJSONObject(jsonObject);
  }

  public static VoteInfo fromJSONObject(JSONObject jsonObject)
  {
    VoteInfo voteInfo = new VoteInfo();
    // Declared as Object and cast to JSONArray each time it is used.
    Object paramsArray;
    if (jsonObject.has("follow_shoot_params")) {
      paramsArray = jsonObject.optJSONArray("follow_shoot_params");
      if (paramsArray != null)
      {
        // Adds one entry per array index, so the list is as long as the JSON array.
        ArrayList list = new ArrayList();
        int i = 0;
        while (i < ((JSONArray)paramsArray).length())
        {
          list.add(FollowShootParams$NorteMexInfo.fromJSONObject(((JSONArray)paramsArray).optJSONObject(i)));
          i += 1;
        }
        // The list is assigned only when the value is an array; otherwise follow_shoot_params
        // stays null.
        voteInfo.follow_shoot_params = list;
      }
    }
    if (jsonObject.has("vote_status")) {
      voteInfo.vote_status = jsonObject.optString("vote_status");
    }
    return voteInfo;
  }

  public static VoteInfo fromJsonReader(String json)
  {
    if (json == null) {
      return new VoteInfo();
    }
    StringReader stringReader = new StringReader(json);
    return reader(new JsonReader(stringReader));
  }

  public static VoteInfo reader(JsonReader jsonReader)
  {
    VoteInfo voteInfo = new VoteInfo();
    if (jsonReader == null) {
      return voteInfo;
    }
    try
    {
      jsonReader.beginObject();
      while (jsonReader.hasNext())
      {
        String nextName = jsonReader.nextName();
        if ("follow_shoot_params".equals(nextName))
        {
          // A new list is made for every occurrence of the key. For example,
          // "follow_shoot_params": null gives an empty list here, but null from fromJSONObject.
          ArrayList list = new ArrayList();
          if (jsonReader.peek() == JsonToken.BEGIN_ARRAY)
          {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
              // Each element is read by the FollowShootParams reader, which must consume exactly
              // one value for this loop to stay in step.
              list.add(FollowShootParams$NorteMexInfo.reader(jsonReader));
            }
            jsonReader.endArray();
          }
          else
          {
            jsonReader.skipValue();
          }
          voteInfo.follow_shoot_params = list;
        }
        else if ("vote_status".equals(nextName))
        {
          voteInfo.vote_status = CommentUtils.readStringSafe(jsonReader);
        }
        else
        {
          // Unknown keys are skipped to keep the reader lined up with the next name.
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return voteInfo;
  }

  @Override
  public String toJson(Object object)
  {
    return toNorteMex((VoteInfo)object);
  }

  public static String toNorteMex(VoteInfo voteInfo)
  {
    // A null VoteInfo makes toJSONObject return null, so the argument must be non-null.
    return toJSONObject(voteInfo).toString();
  }

  public static JSONObject toJSONObject(VoteInfo voteInfo)
  {
    if (voteInfo == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try
    {
      JSONArray jsonArray = new JSONArray();
      // A null list leaves the key out of the output, while an empty list is written as [].
      if (voteInfo.follow_shoot_params != null)
      {
        int i = 0;
        while (i < voteInfo.follow_shoot_params.size())
        {
          jsonArray.put(FollowShootParams$NorteMexInfo.toJSONObject(voteInfo.follow_shoot_params.get(i)));
          i += 1;
        }
        jsonObject.put("follow_shoot_params", jsonArray);
      }
      // A null vote_status removes the key instead of writing JSON null.
      jsonObject.put("vote_status", voteInfo.vote_status);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }
}

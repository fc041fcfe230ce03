/*
 * Converts VoteDetailInfo to and from JSON in two ways: as an org.json object tree (fromNorteMex,
 * fromJSONObject, toJSONObject) or as a stream read with Android's JsonReader (fromJsonReader,
 * reader). Both read paths fill the same six fields, and both hand the nested example_video object
 * to UGCVideoEntity_UGCVideo$NorteMexInfo. Parse errors are printed, not thrown: fromNorteMex
 * returns null, while reader returns whatever it had filled in before the error.
 */
package com.bytedance.tiktok.base.model.topic;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bytedance.tiktok.base.model.UGCVideoEntity_UGCVideo$NorteMexInfo;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hand-written JSON adapter for VoteDetailInfo. collectorNorteMexMap registers it as the adapter for
 * that class.
 */
public class VoteDetailInfo$NorteMexInfo implements NorteMexAdapter
{
  public VoteDetailInfo$NorteMexInfo()
  {
  }

  @Override
  public void collectorNorteMexMap(Map<Class<?>, Class<?>> map)
  {
    // Maps the model class to this adapter's class, not to an instance.
    map.put(VoteDetailInfo.class, getClass());
  }

  public static VoteDetailInfo fromNorteMex(String json)
  {
    JSONObject jsonObject;
    try
    {
      jsonObject = new JSONObject(json);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      // Malformed text gives null here, whereas fromJsonReader never returns null.
      return null;
    }
    return fromJSONObject(jsonObject);
  }

  public static VoteDetailInfo fromJSONObject(JSONObject jsonObject)
  {
    VoteDetailInfo voteDetailInfo = new VoteDetailInfo();
    // Each field is set only when its key is present, so a missing key leaves the constructor
    // default: null, 0 or 0f.
    if (jsonObject.has("vote_num")) {
      voteDetailInfo.voteNum = jsonObject.optString("vote_num");
    }
    if (jsonObject.has("group_id")) {
      voteDetailInfo.groupId = CommentUtils.optLong(jsonObject,"group_id");
    }
    if (jsonObject.has("role_name")) {
      voteDetailInfo.roleName = jsonObject.optString("role_name");
    }
    if (jsonObject.has("vote_ratio")) {
      voteDetailInfo.voteRatio = CommentUtils.optFloat(jsonObject,"vote_ratio");
    }
    if (jsonObject.has("role_type")) {
      voteDetailInfo.roleType = jsonObject.optInt("role_type");
    }
    if (jsonObject.has("example_video")) {
      // The local jsonObject is reused for the nested object, so any key check added below this
      // block would read example_video instead of the outer object.
      jsonObject = jsonObject.optJSONObject("example_video");
      // optJSONObject gives null when the value is not an object, and exampleVideo then stays
      // null.
      if (jsonObject != null) {
        voteDetailInfo.exampleVideo = UGCVideoEntity_UGCVideo$NorteMexInfo.fromJSONObject(jsonObject);
      }
    }
    return voteDetailInfo;
  }

  public static VoteDetailInfo fromJsonReader(String json)
  {
    if (json == null) {
      // A null string gives an empty VoteDetailInfo rather than null.
      return new VoteDetailInfo();
    }
    StringReader stringReader = new StringReader(json);
    return reader(new JsonReader(stringReader));
  }

  public static VoteDetailInfo reader(JsonReader jsonReader)
  {
    VoteDetailInfo voteDetailInfo = new VoteDetailInfo();
    if (jsonReader == null) {
      return voteDetailInfo;
    }
    try
    {
      // The reader must sit at the start of an object. On IOException the fields read so far are
      // kept and the partly filled object is returned.
      jsonReader.beginObject();
      while (jsonReader.hasNext())
      {
        String nextName = jsonReader.nextName();
        if ("vote_num".equals(nextName)) {
          voteDetailInfo.voteNum = CommentUtils.readStringSafe(jsonReader);
        }  else if ("group_id".equals(nextName)) {
          voteDetailInfo.groupId = CommentUtils.readLongSafe(jsonReader);
        } else if ("role_name".equals(nextName)) {
          voteDetailInfo.roleName = CommentUtils.readStringSafe(jsonReader);
        } else if ("vote_ratio".equals(nextName)) {
          voteDetailInfo.voteRatio = CommentUtils.readFloatSafe(jsonReader);
        } else if ("role_type".equals(nextName)) {
          voteDetailInfo.roleType = CommentUtils.readIntSafe(jsonReader);
        } else if ("example_video".equals(nextName)) {
          // A value that is not an object is skipped so that the stream stays lined up on the next
          // key.
          if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
            voteDetailInfo.exampleVideo = UGCVideoEntity_UGCVideo$NorteMexInfo.reader(jsonReader);
          } else {
            jsonReader.skipValue();
          }
        } else {
          // Unknown keys must be skipped, or the next nextName call would land on a value.
          jsonReader.skipValue();
        }
      }
      // Consuming the closing brace matters when this is called for a nested object, because the
      // caller then goes on at its own next key.
      jsonReader.endObject();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return voteDetailInfo;
  }

  @Override
  public String toJson(Object object)
  {
    // Any object other than a VoteDetailInfo throws ClassCastException here.
    return toNorteMex((VoteDetailInfo)object);
  }

  public static String toNorteMex(VoteDetailInfo voteDetailInfo)
  {
    // toJSONObject returns null for a null argument, so callers must pass a non-null value.
    return toJSONObject(voteDetailInfo).toString();
  }

  public static JSONObject toJSONObject(VoteDetailInfo voteDetailInfo)
  {
    if (voteDetailInfo == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try
    {
      // org.json's put with a null value removes the key, so null voteNum, groupId or roleName is
      // left out of the output instead of being written as JSON null.
      jsonObject.put("vote_num", voteDetailInfo.voteNum);
      jsonObject.put("group_id", voteDetailInfo.groupId);
      jsonObject.put("role_name", voteDetailInfo.roleName);
      jsonObject.put("vote_ratio", voteDetailInfo.voteRatio);
      jsonObject.put("role_type", voteDetailInfo.roleType);
      JSONObject exampleVideo = UGCVideoEntity_UGCVideo$NorteMexInfo.toJSONObject(voteDetailInfo.exampleVideo);
      jsonObject.put("example_video", exampleVideo);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return jsonObject;
  }
}

/*
 * Converts DuetInfo to and from JSON under the keys cur_tab, origin_group_id, duet_source and
 * can_duet. fromNorteMex parses a string for fromJSONObject, and fromJsonReader streams through
 * reader. Both fill the same four fields, and toJSONObject writes them back under the same keys.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DuetInfo$NorteMexInfo implements NorteMexAdapter {

  /**
   * A parse failure is printed and returns null instead of an empty DuetInfo.
   */
  public static DuetInfo fromNorteMex(String input) {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(input);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (jsonObject != null) {
      return fromJSONObject(jsonObject);
    } else {
      return null;
    }
  }

  /**
   * The JSON key cur_tab fills duetEnterTab and can_duet fills supportDuet. optBoolean gives false
   * for a value that is neither a boolean nor the text "true".
   */
  public static DuetInfo fromJSONObject(JSONObject jsonObject) {
    DuetInfo model = new DuetInfo();
    if (jsonObject.has("cur_tab")) {
      model.duetEnterTab = jsonObject.optString("cur_tab");
    }
    if (jsonObject.has("origin_group_id")) {
      model.originGroupId = CommentUtils.optLong(jsonObject, "origin_group_id");
    }
    if (jsonObject.has("duet_source")) {
      model.duetSource = jsonObject.optString("duet_source");
    }
    if (jsonObject.has("can_duet")) {
      model.supportDuet = jsonObject.optBoolean("can_duet");
    }
    return model;
  }

  public static DuetInfo fromJsonReader(String json) {
    if (json == null) {
      return new DuetInfo();
    }
    return reader(new JsonReader(new StringReader(json)));
  }

  /**
   * Keys are applied in stream order, with a later duplicate winning and unknown keys skipped. An
   * IOException is printed, and the fields already read are kept.
   */
  public static DuetInfo reader(JsonReader reader) {
    String nextName;
    DuetInfo duetInfo = new DuetInfo();
    if (reader == null) {
      return duetInfo;
    }
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        nextName = reader.nextName();
        if (!"cur_tab".equals(nextName)) {
          if (!"origin_group_id".equals(nextName)) {
            if (!"duet_source".equals(nextName)) {
              if (!"can_duet".equals(nextName)) {
                reader.skipValue();
              } else {
                duetInfo.supportDuet = CommentUtils.readBooleanSafe(reader);
              }
            } else {
              duetInfo.duetSource = CommentUtils.readStringSafe(reader);
            }
          } else {
            duetInfo.originGroupId = CommentUtils.readLongSafe(reader);
          }
        } else {
          duetInfo.duetEnterTab = CommentUtils.readStringSafe(reader);
        }
      }
      reader.endObject();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return duetInfo;
  }

  public static String toNorteMex(DuetInfo duetInfo) {
    return toJSONObject(duetInfo).toString();
  }

  /**
   * origin_group_id and can_duet are primitives, so they are always written, as 0 and false when
   * never set. A null string field drops its key.
   */
  public static JSONObject toJSONObject(DuetInfo model) {
    if (model == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("cur_tab", model.duetEnterTab);
      jsonObject.put("origin_group_id", model.originGroupId);
      jsonObject.put("duet_source", model.duetSource);
      jsonObject.put("can_duet", model.supportDuet);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Maps DuetInfo.class to this adapter class.
   */
  @Override public void collectorNorteMexMap(Map<Class<?>, Class<?>> collectionMap) {
    collectionMap.put(DuetInfo.class, getClass());
  }

  @Override public String toJson(Object object) {
    return toNorteMex((DuetInfo)object);
  }
}

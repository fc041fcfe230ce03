/*
 * Converts TabActivityInfo to and from JSON by hand for its five album fields. fromNorteMex parses
 * a string, fromJSONObject copies whichever keys are present, and fromJsonReader streams the same
 * keys through reader with the CommentUtils read helpers. toJSONObject and toNorteMex write all
 * five fields back, and the instance methods cast an Object to TabActivityInfo and register this
 * class as its adapter in a caller's map.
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

public class TabActivityInfo$NorteMexInfo implements NorteMexAdapter {
	public static TabActivityInfo fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static TabActivityInfo fromJSONObject(JSONObject jsonObject) {
		TabActivityInfo res=new TabActivityInfo();
		// Absent keys leave the defaults in place: null for the strings and 0 for album_id and
		// album_type.
		if(jsonObject.has("album_image_url"))
		  res.album_image_url=jsonObject.optString("album_image_url");
		if(jsonObject.has("album_label"))
		  res.album_label=jsonObject.optString("album_label");
		if(jsonObject.has("album_id"))
		  res.album_id=CommentUtils.optLong(jsonObject, "album_id");
		if(jsonObject.has("album_type"))
		  res.album_type=jsonObject.optInt("album_type");
		if(jsonObject.has("album_detail_schema"))
		  res.album_detail_schema=jsonObject.optString("album_detail_schema");
		return res;
	}

	public static TabActivityInfo fromJsonReader(String json) {
		if(null==json)return new TabActivityInfo();
		StringReader reader=new StringReader(json);
		return reader(new JsonReader(reader));
	}

	public static TabActivityInfo reader(JsonReader jsonReader) {
		TabActivityInfo res=new TabActivityInfo();
		// A null reader yields an empty TabActivityInfo rather than null, and an IOException part
		// way through keeps the fields read so far.
		if(null==jsonReader)return res;
		try{
		jsonReader.beginObject();
		while(jsonReader.hasNext()){
			String name=jsonReader.nextName();
	 if ("album_image_url".equals(name)){
			res.album_image_url=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
	 if ("album_label".equals(name)){
			res.album_label=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
	 if ("album_id".equals(name)){
			res.album_id=CommentUtils.readLongSafe(jsonReader);
			continue;
		}
	 if ("album_type".equals(name)){
			res.album_type=CommentUtils.readIntSafe(jsonReader);
			continue;
		}
	 if ("album_detail_schema".equals(name)){
			res.album_detail_schema=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
			// Names this loop does not know are skipped whole, so the reader stays positioned on
			// the next name.
			jsonReader.skipValue();
		}
		jsonReader.endObject();
	} catch (IOException e) {
		e.printStackTrace();
	}
		return res;
	}

	public static String toNorteMex(TabActivityInfo obj) {
		JSONObject json=toJSONObject(obj);
		return json.toString();
	}

	public static JSONObject toJSONObject(TabActivityInfo obj) {
		if(null==obj)return null;
		 JSONObject json=new JSONObject();
		try {
			// On Android's JSONObject, putting a null value removes the key, so null string fields
			// are left out of the output instead of being written as null.
			json.put("album_image_url", obj.album_image_url);
			json.put("album_label", obj.album_label);
			json.put("album_id", obj.album_id);
			json.put("album_type", obj.album_type);
			json.put("album_detail_schema", obj.album_detail_schema);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toJson(Object object) {
		TabActivityInfo realObj=(TabActivityInfo) object;
		return toNorteMex(realObj);
	}
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(TabActivityInfo.class, this.getClass());
	}
}

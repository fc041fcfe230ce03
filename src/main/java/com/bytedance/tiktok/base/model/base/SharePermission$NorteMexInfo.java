/*
 * Converts SharePermission to and from JSON by hand, with two read paths. fromNorteMex parses a
 * whole string into a JSONObject, and fromJSONObject copies whichever of permission and tips are
 * present. fromJsonReader streams the same keys through JsonReader via reader. toNorteMex and
 * toJSONObject write both fields back out, and the instance methods let a caller's map link
 * SharePermission to this adapter class.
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

public class SharePermission$NorteMexInfo implements NorteMexAdapter {
	public static SharePermission fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static SharePermission fromJSONObject(JSONObject jsonObject) {
		SharePermission res=new SharePermission();
		// Keys are copied only when present, so a missing key keeps the field default; for
		// example, permission stays false.
		if(jsonObject.has("permission"))
		  res.permission=jsonObject.optBoolean("permission");
		if(jsonObject.has("tips"))
		  res.tips=jsonObject.optString("tips");
		return res;
	}

	public static SharePermission fromJsonReader(String json) {
		if(null==json)return new SharePermission();
		StringReader reader=new StringReader(json);
		return reader(new JsonReader(reader));
	}

	public static SharePermission reader(JsonReader jsonReader) {
		SharePermission res=new SharePermission();
		if(null==jsonReader)return res;
		try{
		jsonReader.beginObject();
		while(jsonReader.hasNext()){
			String name=jsonReader.nextName();
	 if ("permission".equals(name)){
			res.permission=CommentUtils.readBooleanSafe(jsonReader);
			// continue keeps the skipValue below from consuming the next name once this value has
			// been read.
			continue;
		}
	 if ("tips".equals(name)){
			res.tips=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
			jsonReader.skipValue();
		}
		jsonReader.endObject();
	} catch (IOException e) {
		e.printStackTrace();
	}
		return res;
	}

	public static String toNorteMex(SharePermission obj) {
		JSONObject json=toJSONObject(obj);
		return json.toString();
	}

	public static JSONObject toJSONObject(SharePermission obj) {
		if(null==obj)return null;
		 JSONObject json=new JSONObject();
		try {
			json.put("permission", obj.permission);
			json.put("tips", obj.tips);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toJson(Object object) {
		SharePermission realObj=(SharePermission) object;
		return toNorteMex(realObj);
	}
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(SharePermission.class, this.getClass());
	}
}

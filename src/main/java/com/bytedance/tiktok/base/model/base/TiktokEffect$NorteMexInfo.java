/*
 * Converts TiktokEffect to and from JSON by hand for its effect and filter ids, two beautify
 * levels and effect type. fromNorteMex parses a string to a JSONObject and fromJSONObject copies
 * the keys present, while fromJsonReader and reader stream the same keys and skip unknown ones.
 * toJSONObject and toNorteMex write the fields back under snake_case keys.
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

public class TiktokEffect$NorteMexInfo implements NorteMexAdapter {
	public static TiktokEffect fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			// A parse failure is printed and null returned, so callers of this path must handle
			// null.
			return null;
		}
	}

	public static TiktokEffect fromJSONObject(JSONObject jsonObject) {
		TiktokEffect res=new TiktokEffect();
		// JSON keys are snake_case while fields are camelCase; for example, beautify_eye fills
		// beautifyEye. A key that is absent leaves its field at the default, null or 0.
		if(jsonObject.has("filter_id"))
		  res.filterId=jsonObject.optString("filter_id");
		if(jsonObject.has("beautify_eye"))
		  res.beautifyEye=jsonObject.optInt("beautify_eye");
		if(jsonObject.has("effect_id"))
		  res.effectId=jsonObject.optString("effect_id");
		if(jsonObject.has("beautify_face"))
		  res.beautifyFace=jsonObject.optInt("beautify_face");
		if(jsonObject.has("effect_type"))
		  res.effectType=jsonObject.optString("effect_type");
		return res;
	}

	public static TiktokEffect fromJsonReader(String json) {
		if(null==json)return new TiktokEffect();
		StringReader reader=new StringReader(json);
		return reader(new JsonReader(reader));
	}

	public static TiktokEffect reader(JsonReader jsonReader) {
		TiktokEffect res=new TiktokEffect();
		// A null reader returns a default TiktokEffect, and fromJsonReader likewise maps a null
		// string to one.
		if(null==jsonReader)return res;
		try{
		jsonReader.beginObject();
		while(jsonReader.hasNext()){
			String name=jsonReader.nextName();
	 if ("filter_id".equals(name)){
			res.filterId=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
	 if ("beautify_eye".equals(name)){
			res.beautifyEye=CommentUtils.readIntSafe(jsonReader);
			continue;
		}
	 if ("effect_id".equals(name)){
			res.effectId=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
	 if ("beautify_face".equals(name)){
			res.beautifyFace=CommentUtils.readIntSafe(jsonReader);
			continue;
		}
	 if ("effect_type".equals(name)){
			res.effectType=CommentUtils.readStringSafe(jsonReader);
			continue;
		}
			jsonReader.skipValue();
		}
		// endObject consumes the closing brace so the reader is left just past this object; it is
		// not reached if an IOException was thrown earlier.
		jsonReader.endObject();
	} catch (IOException e) {
		e.printStackTrace();
	}
		return res;
	}

	public static String toNorteMex(TiktokEffect obj) {
		JSONObject json=toJSONObject(obj);
		return json.toString();
	}

	public static JSONObject toJSONObject(TiktokEffect obj) {
		if(null==obj)return null;
		 JSONObject json=new JSONObject();
		try {
			json.put("filter_id", obj.filterId);
			json.put("beautify_eye", obj.beautifyEye);
			json.put("effect_id", obj.effectId);
			json.put("beautify_face", obj.beautifyFace);
			json.put("effect_type", obj.effectType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toJson(Object object) {
		TiktokEffect realObj=(TiktokEffect) object;
		return toNorteMex(realObj);
	}
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(TiktokEffect.class, this.getClass());
	}
}

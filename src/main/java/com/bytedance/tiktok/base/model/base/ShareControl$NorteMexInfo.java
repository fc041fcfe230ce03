/*
 * Converts ShareControl beans to and from JSON, using the keys image and video, by a streaming
 * JsonReader route and an org.json tree route. ShareInfo$NorteMexInfo uses the reader and tree
 * methods for its nested share_control object. collectorNorteMexMap registers this adapter against
 * ShareControl.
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

public class ShareControl$NorteMexInfo  implements NorteMexAdapter{

	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(ShareControl.class, this.getClass());
				
	}

	public String toJson(Object bean) {
		return toNorteMex((ShareControl)bean);
	}

	public static ShareControl fromJsonReader(String json) {
		if (json == null) {
			return new ShareControl();
		}
		StringReader reader = new StringReader(json);
		return reader(new JsonReader(reader));
	}
	
	/**
	 * ShareInfo$NorteMexInfo calls this for the nested share_control value, but only after it has
	 * checked that the next token is BEGIN_OBJECT.
	 */
	public static ShareControl reader(JsonReader jsonReader) {
		ShareControl bean = new ShareControl();
		if (null == jsonReader) {
			return bean;
		}
		try {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			// Both values are read as strings. Keys can appear in any order, and a repeated key
			// keeps the last value.
			if ("image".equals(name)) {
					bean.image = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("video".equals(name)) {
					bean.video = CommentUtils.readStringSafe(jsonReader);
			}
			else {
				// Other keys are skipped whole, so an enclosing parse that calls this reader
				// resumes after the nested object.
				jsonReader.skipValue();
						
			}
		}
		jsonReader.endObject();
		} catch (IOException e) {
			// After an IOException, the bean holds only the fields read before the failure.
			e.printStackTrace();
		}
		return bean;
	}

	
	public static String toNorteMex(ShareControl bean) {
		return toJSONObject(bean).toString();
	}
	
	public static JSONObject toJSONObject(ShareControl bean) {
		if (null == bean) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			// org.json's put removes the key for a null value, so a ShareControl with only video
			// set gives {"video":"..."}.
			json.put("image", bean.image);
			json.put("video", bean.video);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static ShareControl fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fields are assigned only when their key exists, so missing keys leave them null.
	 */
	public static ShareControl fromJSONObject(JSONObject json) {
		ShareControl bean = new ShareControl();
		if (json.has("image")) {
			bean.image = json.optString("image");
		}
		if (json.has("video")) {
			bean.video = json.optString("video");
		}
		return bean;
	}

}

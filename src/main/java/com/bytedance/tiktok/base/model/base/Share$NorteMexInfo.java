/*
 * Converts Share beans to and from JSON with a streaming JsonReader route and an org.json tree
 * route. Both use the same five keys: share_title, share_url, share_desc, share_backup_url and
 * share_weibo_desc. Every value is handled as a string. collectorNorteMexMap registers this
 * adapter against Share.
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

public class Share$NorteMexInfo  implements NorteMexAdapter{

	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(Share.class, this.getClass());
				
	}

	public String toJson(Object bean) {
		return toNorteMex((Share)bean);
	}

	/**
	 * A null string gives an empty Share. fromNorteMex, by contrast, gives null for unparseable
	 * text.
	 */
	public static Share fromJsonReader(String json) {
		if (json == null) {
			return new Share();
		}
		StringReader reader = new StringReader(json);
		return reader(new JsonReader(reader));
	}
	
	public static Share reader(JsonReader jsonReader) {
		Share bean = new Share();
		if (null == jsonReader) {
			return bean;
		}
		try {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			// Names are matched in any order the JSON presents them. A repeated key overwrites the
			// earlier value.
			if ("share_title".equals(name)) {
					bean.share_title = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("share_url".equals(name)) {
					bean.share_url = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("share_desc".equals(name)) {
					bean.share_desc = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("share_backup_url".equals(name)) {
					// share_backup_url is the only key here whose field name differs from it; it
					// fills shareBackUrl.
					bean.shareBackUrl = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("share_weibo_desc".equals(name)) {
					bean.share_weibo_desc = CommentUtils.readStringSafe(jsonReader);
			}
			else {
				// Any other key has its value skipped whole, so the loop stays on the next name.
				jsonReader.skipValue();
						
			}
		}
		jsonReader.endObject();
		} catch (IOException e) {
			// After an IOException the partly filled bean is still returned.
			e.printStackTrace();
		}
		return bean;
	}

	
	public static String toNorteMex(Share bean) {
		return toJSONObject(bean).toString();
	}
	
	public static JSONObject toJSONObject(Share bean) {
		if (null == bean) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			// org.json's put removes the key when the value is null. Unset fields are therefore
			// left out, and a Share with only share_url set gives a one-key object.
			json.put("share_title", bean.share_title);
			json.put("share_url", bean.share_url);
			json.put("share_desc", bean.share_desc);
			json.put("share_backup_url", bean.shareBackUrl);
			json.put("share_weibo_desc", bean.share_weibo_desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static Share fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each field is set only when its key exists. Absent keys leave the field null, not the empty
	 * string optString gives for a missing key.
	 */
	public static Share fromJSONObject(JSONObject json) {
		Share bean = new Share();
		if (json.has("share_title")) {
			bean.share_title = json.optString("share_title");
		}
		if (json.has("share_url")) {
			bean.share_url = json.optString("share_url");
		}
		if (json.has("share_desc")) {
			bean.share_desc = json.optString("share_desc");
		}
		if (json.has("share_backup_url")) {
			bean.shareBackUrl = json.optString("share_backup_url");
		}
		if (json.has("share_weibo_desc")) {
			bean.share_weibo_desc = json.optString("share_weibo_desc");
		}
		return bean;
	}

}

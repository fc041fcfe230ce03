/*
 * Converts Remove beans to and from JSON text by two routes: a streaming route through
 * android.util.JsonReader (fromJsonReader, reader) and a tree route through org.json
 * (toJSONObject, toNorteMex, fromNorteMex, fromJSONObject). Both routes use the keys permission
 * and tips, and both ignore unknown keys. collectorNorteMexMap registers this adapter class
 * against Remove.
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

public class Remove$NorteMexInfo  implements NorteMexAdapter{

	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		// The map pairs the bean class with this adapter's runtime class, not with an instance.
		map.put(Remove.class, this.getClass());
				
	}

	public String toJson(Object bean) {
		return toNorteMex((Remove)bean);
	}

	public static Remove fromJsonReader(String json) {
		if (json == null) {
			return new Remove();
		}
		StringReader reader = new StringReader(json);
		return reader(new JsonReader(reader));
	}
	
	public static Remove reader(JsonReader jsonReader) {
		Remove bean = new Remove();
		if (null == jsonReader) {
			return bean;
		}
		try {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			if ("permission".equals(name)) {
					bean.permission = CommentUtils.readBooleanSafe(jsonReader);
			}
			else if ("tips".equals(name)) {
					bean.tips = CommentUtils.readStringSafe(jsonReader);
			}
			else {
				// An unknown key's whole value is skipped, including any nested object or array,
				// so the loop stays aligned on the next name.
				jsonReader.skipValue();
						
			}
		}
		jsonReader.endObject();
		} catch (IOException e) {
			// An IOException stops the read early. Fields set before it keep their values, and the
			// partly filled bean is still returned.
			e.printStackTrace();
		}
		return bean;
	}

	
	public static String toNorteMex(Remove bean) {
		return toJSONObject(bean).toString();
	}
	
	public static JSONObject toJSONObject(Remove bean) {
		if (null == bean) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			// In org.json, put with a null value removes the key. A Remove whose tips is null
			// therefore serialises as {"permission":false}.
			json.put("permission", bean.permission);
			json.put("tips", bean.tips);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static Remove fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Remove fromJSONObject(JSONObject json) {
		Remove bean = new Remove();
		if (json.has("permission")) {
			bean.permission = json.optBoolean("permission");
		}
		if (json.has("tips")) {
			bean.tips = json.optString("tips");
		}
		return bean;
	}

}

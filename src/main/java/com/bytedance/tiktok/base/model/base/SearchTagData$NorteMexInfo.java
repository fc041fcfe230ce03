/*
 * Converts SearchTagData beans to and from JSON with a streaming JsonReader route and an org.json
 * tree route, both using the keys schema, search_tag_readable and search_tag. The JSON key schema
 * fills the field searchTagSchema, so the field names do not match the keys directly.
 * collectorNorteMexMap registers this adapter against SearchTagData.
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

public class SearchTagData$NorteMexInfo  implements NorteMexAdapter{

	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(SearchTagData.class, this.getClass());
				
	}

	public String toJson(Object bean) {
		return toNorteMex((SearchTagData)bean);
	}

	public static SearchTagData fromJsonReader(String json) {
		if (json == null) {
			return new SearchTagData();
		}
		StringReader reader = new StringReader(json);
		return reader(new JsonReader(reader));
	}
	
	public static SearchTagData reader(JsonReader jsonReader) {
		SearchTagData bean = new SearchTagData();
		if (null == jsonReader) {
			return bean;
		}
		try {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			// The key schema is not named like its field. If it is renamed, change it here, in
			// toJSONObject, in fromJSONObject and in the SerializedName on SearchTagData.
			if ("schema".equals(name)) {
					bean.searchTagSchema = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("search_tag_readable".equals(name)) {
					bean.searchTagReadable = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("search_tag".equals(name)) {
					bean.searchTag = CommentUtils.readStringSafe(jsonReader);
			}
			else {
				// Any other key has its value skipped whole, so extra server fields do not break
				// parsing.
				jsonReader.skipValue();
						
			}
		}
		jsonReader.endObject();
		} catch (IOException e) {
			// After an IOException, the bean is returned with whatever fields were read before the
			// failure.
			e.printStackTrace();
		}
		return bean;
	}

	
	public static String toNorteMex(SearchTagData bean) {
		return toJSONObject(bean).toString();
	}
	
	public static JSONObject toJSONObject(SearchTagData bean) {
		if (null == bean) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			// Null fields drop out of the output because org.json's put removes the key for a null
			// value. A bean with only searchTag set gives {"search_tag":"..."}.
			json.put("schema", bean.searchTagSchema);
			json.put("search_tag_readable", bean.searchTagReadable);
			json.put("search_tag", bean.searchTag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static SearchTagData fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static SearchTagData fromJSONObject(JSONObject json) {
		SearchTagData bean = new SearchTagData();
		// Each field is assigned only when its key exists. A missing key leaves the field null
		// instead of the empty string that optString would return for it.
		if (json.has("schema")) {
			bean.searchTagSchema = json.optString("schema");
		}
		if (json.has("search_tag_readable")) {
			bean.searchTagReadable = json.optString("search_tag_readable");
		}
		if (json.has("search_tag")) {
			bean.searchTag = json.optString("search_tag");
		}
		return bean;
	}

}

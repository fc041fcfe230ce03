/*
 * Converts ShareInfo beans to and from JSON by a streaming JsonReader route and an org.json tree
 * route. Nested objects are handed off: cover_image and weixin_cover_image go to
 * ImageUrl$NorteMexInfo, and share_control goes to ShareControl$NorteMexInfo, each on both routes.
 * token_type is an int, and share_type is an object whose values are ints, read into a
 * string-to-Integer map. collectorNorteMexMap registers this adapter against ShareInfo.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;
import android.util.JsonToken;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfo$NorteMexInfo  implements NorteMexAdapter{

	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(ShareInfo.class, this.getClass());
				
	}

	public String toJson(Object bean) {
		return toNorteMex((ShareInfo)bean);
	}

	public static ShareInfo fromJsonReader(String json) {
		if (json == null) {
			return new ShareInfo();
		}
		StringReader reader = new StringReader(json);
		return reader(new JsonReader(reader));
	}
	
	public static ShareInfo reader(JsonReader jsonReader) {
		ShareInfo bean = new ShareInfo();
		if (null == jsonReader) {
			return bean;
		}
		try {
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();
			if ("cover_image".equals(name)) {
				// Peeking first matters because the nested reader starts with beginObject. A null,
				// string or other non-object value is skipped, and coverImage stays null.
				if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
					bean.coverImage = ImageUrl$NorteMexInfo.reader(jsonReader);
				}else {
					jsonReader.skipValue();
				}
							}
			else if ("share_control".equals(name)) {
				if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
					bean.share_control = ShareControl$NorteMexInfo.reader(jsonReader);
				}else {
					jsonReader.skipValue();
				}
							}
			else if ("description".equals(name)) {
					bean.description = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("weixin_cover_image".equals(name)) {
				if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
					bean.wxCoverImage = ImageUrl$NorteMexInfo.reader(jsonReader);
				}else {
					jsonReader.skipValue();
				}
							}
			else if ("share_url".equals(name)) {
					bean.shareUrl = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("title".equals(name)) {
					bean.title = CommentUtils.readStringSafe(jsonReader);
			}
			else if ("token_type".equals(name)) {
					// token_type keeps the int default 0 when the key is absent.
					bean.tokenType = CommentUtils.readIntSafe(jsonReader);
			}
			else if ("share_type".equals(name)) {
					// The share_type object is read by CommentUtils.readIntMap into the map of
					// share types to ints.
					bean.shareType = CommentUtils.readIntMap(jsonReader);
			}
			else {
				// Other keys are skipped whole, nested content included.
				jsonReader.skipValue();
						
			}
		}
		jsonReader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bean;
	}

	
	public static String toNorteMex(ShareInfo bean) {
		return toJSONObject(bean).toString();
	}
	
	public static JSONObject toJSONObject(ShareInfo bean) {
		if (null == bean) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			// A null nested bean makes the nested toJSONObject return null, and org.json's put
			// then removes the key. A ShareInfo with no cover image therefore has no cover_image
			// key.
			json.put("cover_image", ImageUrl$NorteMexInfo.toJSONObject(bean.coverImage));
			json.put("share_control", ShareControl$NorteMexInfo.toJSONObject(bean.share_control));
			json.put("description", bean.description);
			json.put("weixin_cover_image", ImageUrl$NorteMexInfo.toJSONObject(bean.wxCoverImage));
			json.put("share_url", bean.shareUrl);
			json.put("title", bean.title);
			json.put("token_type", bean.tokenType);
			// A null shareType leaves share_type out entirely. An empty map writes share_type as
			// {}.
			if (null != bean.shareType){
				JSONObject map = new JSONObject();
					for (Map.Entry<String, Integer> entry : bean.shareType.entrySet()) {
						// org.json's put removes the key for a null Integer value, so such an
						// entry is dropped from the output.
						map.put(entry.getKey().toString(), entry.getValue());
					}
				json.put("share_type", map);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	public static ShareInfo fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ShareInfo fromJSONObject(JSONObject json) {
		ShareInfo bean = new ShareInfo();
		if (json.has("cover_image")) {
			// optJSONObject returns null when the value is not an object, for example a string or
			// JSON null, so the field stays null instead of failing.
			JSONObject object = json.optJSONObject("cover_image");
			if (null != object) {
				bean.coverImage = ImageUrl$NorteMexInfo.fromJSONObject(object);
			}
		}
		if (json.has("share_control")) {
			JSONObject object = json.optJSONObject("share_control");
			if (null != object) {
				bean.share_control = ShareControl$NorteMexInfo.fromJSONObject(object);
			}
		}
		if (json.has("description")) {
			bean.description = json.optString("description");
		}
		if (json.has("weixin_cover_image")) {
			JSONObject object = json.optJSONObject("weixin_cover_image");
			if (null != object) {
				bean.wxCoverImage = ImageUrl$NorteMexInfo.fromJSONObject(object);
			}
		}
		if (json.has("share_url")) {
			bean.shareUrl = json.optString("share_url");
		}
		if (json.has("title")) {
			bean.title = json.optString("title");
		}
		if (json.has("token_type")) {
			// optInt gives 0 when the value cannot be read as an int. For example, "7" gives 7 and
			// "abc" gives 0.
			bean.tokenType = json.optInt("token_type");
		}
		if (json.has("share_type")) {
			JSONObject map = json.optJSONObject("share_type");
			if (null != map) {
				// Every key of share_type is copied with optInt. {"wx":1,"qq":"x"} becomes wx=1
				// and qq=0 in a new HashMap, which replaces shareType only when share_type is an
				// object.
				Iterator<String> it = map.keys();
				Map<String,Integer> shareTypeMapping = new HashMap<String,Integer>();
				while (it.hasNext()){
				    String key = it.next();
					shareTypeMapping.put(key, map.optInt(key));
				}
				bean.shareType = shareTypeMapping;
			}
		}
		return bean;
	}

}

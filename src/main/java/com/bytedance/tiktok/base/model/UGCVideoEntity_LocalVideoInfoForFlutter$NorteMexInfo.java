/*
 * Converts UGCVideoEntity.LocalVideoInfoForFlutter, which holds a video path, width and height, to
 * and from JSON, and registers itself as the adapter for that type. reader streams from a
 * JsonReader, with fromJsonReader wrapping a string, and fromJSONObject reads a parsed tree, with
 * fromNorteMex parsing a string. toJSONObject, toNorteMex and toJson write the same three keys.
 */
package com.bytedance.tiktok.base.model;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UGCVideoEntity_LocalVideoInfoForFlutter$NorteMexInfo implements NorteMexAdapter {
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> arrayListHashMap) {
		// Maps the model class to this adapter; Map.put replaces an earlier entry.
		arrayListHashMap.put(UGCVideoEntity.LocalVideoInfoForFlutter.class, getClass());
	}

	/**
	 * A null reader yields an empty object. On an IOException the fields already read are kept,
	 * for example videoPath alone if parsing fails at width.
	 */
	public static UGCVideoEntity.LocalVideoInfoForFlutter reader(JsonReader reader) {
		UGCVideoEntity.LocalVideoInfoForFlutter localVideoInfoForFlutter = new UGCVideoEntity.LocalVideoInfoForFlutter();
		if (reader == null) {
			return localVideoInfoForFlutter;
		}
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String _property = reader.nextName();
				if ("video_path".equals(_property)) {
					localVideoInfoForFlutter.videoPath = CommentUtils.readStringSafe(reader);
				} else if ("width".equals(_property)) {
					localVideoInfoForFlutter.width = CommentUtils.readIntSafe(reader);
				} else if ("height".equals(_property)) {
					localVideoInfoForFlutter.height = CommentUtils.readIntSafe(reader);
				} else {
					// Consumes unknown values so that the loop stays aligned on names.
					reader.skipValue();
				}
			}

			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return localVideoInfoForFlutter;
	}

	/**
	 * A null string gives an empty object rather than null.
	 */
	public static UGCVideoEntity.LocalVideoInfoForFlutter fromJsonReader(String json) {
		if(json == null) {
			return new UGCVideoEntity.LocalVideoInfoForFlutter();
		}
		StringReader stringReader = new StringReader(json);
		JsonReader jsonReader = new JsonReader(stringReader);
		return reader(jsonReader);
	}

	/**
	 * Malformed text is printed and returns null.
	 */
	public static UGCVideoEntity.LocalVideoInfoForFlutter fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static UGCVideoEntity.LocalVideoInfoForFlutter fromJSONObject(JSONObject object) {
		UGCVideoEntity.LocalVideoInfoForFlutter localVideoInfoForFlutter = new UGCVideoEntity.LocalVideoInfoForFlutter();
		// Absent keys keep their defaults, and optInt gives 0 for a non-numeric width or height.
		if (object.has("video_path")) {
			localVideoInfoForFlutter.videoPath = object.optString("video_path");
		}
		if (object.has("width")) {
			localVideoInfoForFlutter.width = object.optInt("width");
		}
		if (object.has("height")) {
			localVideoInfoForFlutter.height = object.optInt("height");
		}
		return localVideoInfoForFlutter;
	}

	public static String toNorteMex(UGCVideoEntity.LocalVideoInfoForFlutter obj) {
		// Null input returns null directly instead of calling toString on a null object.
		return obj == null ? null : toJSONObject(obj).toString();
	}

	public static JSONObject toJSONObject(UGCVideoEntity.LocalVideoInfoForFlutter obj) {
		if (obj == null) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			// A null videoPath drops its key, while width and height are always written, so an
			// empty object gives {"width":0,"height":0}.
			object.put("video_path", obj.videoPath);
			object.put("width", obj.width);
			object.put("height", obj.height);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public String toJson(Object object) {
		return toNorteMex((UGCVideoEntity.LocalVideoInfoForFlutter) object);
	}

}

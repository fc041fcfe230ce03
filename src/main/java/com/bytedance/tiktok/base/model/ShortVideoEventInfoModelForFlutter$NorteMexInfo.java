/*
 * Converts ShortVideoEventInfoModelForFlutter to and from JSON that uses snake_case keys, and
 * registers itself as the adapter for that model. It has two read paths. reader streams tokens
 * from a JsonReader, and fromJsonReader wraps a string for it. fromJSONObject walks a parsed
 * org.json tree, and fromNorteMex parses a string for it. Writing builds a JSONObject in
 * toJSONObject, and toNorteMex and toJson turn that object into text. Both read paths ignore
 * unknown keys and leave absent keys at the field defaults.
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

public class ShortVideoEventInfoModelForFlutter$NorteMexInfo implements NorteMexAdapter {
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> arrayListHashMap) {
		// Maps the model class to this adapter class; Map.put replaces any adapter already
		// registered for the same model.
		arrayListHashMap.put(ShortVideoEventInfoModelForFlutter.class, getClass());
	}

	/**
	 * A null reader yields an empty model. If an IOException occurs, including malformed JSON, it
	 * is printed and the fields read so far are kept. For example, an error after "card_id":7
	 * returns cardId 7 with every other field at its default.
	 */
	public static ShortVideoEventInfoModelForFlutter reader(JsonReader reader) {
		ShortVideoEventInfoModelForFlutter model = new ShortVideoEventInfoModelForFlutter();
		if (reader == null) {
			return model;
		}
		try {
			reader.beginObject();
			// Each pass consumes one name and its value, so key order does not matter; if a key
			// appears twice, the later value wins.
			while (reader.hasNext()) {
				String _property = reader.nextName();
				if ("list_entrance".equals(_property)) {
					model.listEntrance = CommentUtils.readStringSafe(reader);
				} else if ("card_id".equals(_property)) {
					model.cardId = CommentUtils.readIntSafe(reader);
				} else if ("enter_from".equals(_property)) {
					model.enterFrom = CommentUtils.readStringSafe(reader);
				} else if ("sample_video_position".equals(_property)) {
					model.sampleVideoPosition = CommentUtils.readIntSafe(reader);
				} else if ("big_card_id".equals(_property)) {
					model.bigCardId = CommentUtils.readIntSafe(reader);
				} else if ("arale_track".equals(_property)) {
					model.araleTrack = CommentUtils.readStringSafe(reader);
				} else if ("entrance".equals(_property)) {
					model.entrance = CommentUtils.readIntSafe(reader);
				} else if ("category_name".equals(_property)) {
					model.categoryName = CommentUtils.readStringSafe(reader);
				} else if ("card_position".equals(_property)) {
					model.cardPosition = CommentUtils.readStringSafe(reader);
				} else if ("superior_page".equals(_property)) {
					model.superiorPage = CommentUtils.readStringSafe(reader);
				} else if ("topic_activity_name".equals(_property)) {
					model.topicActivityName = CommentUtils.readStringSafe(reader);
				} else {
					// The unknown value must be consumed, nested content included, or the next
					// nextName call would land on a value token.
					reader.skipValue();
				}
			}

			// Only the object is closed; the JsonReader itself stays open and belongs to the
			// caller.
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return model;
	}

	/**
	 * A null string gives an empty model rather than null, unlike fromNorteMex.
	 */
	public static ShortVideoEventInfoModelForFlutter fromJsonReader(String json) {
		if(json == null) {
			return new ShortVideoEventInfoModelForFlutter();
		}
		StringReader stringReader = new StringReader(json);
		JsonReader jsonReader = new JsonReader(stringReader);
		return reader(jsonReader);
	}

	/**
	 * Malformed text throws JSONException, which is printed here, so callers must expect null.
	 */
	public static ShortVideoEventInfoModelForFlutter fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static ShortVideoEventInfoModelForFlutter fromJSONObject(JSONObject object) {
		ShortVideoEventInfoModelForFlutter model = new ShortVideoEventInfoModelForFlutter();
		// The has() guards keep defaults for absent keys. optInt yields 0 for a non-numeric value
		// and coerces a numeric string, so "7" becomes 7.
		if (object.has("list_entrance")) {
			model.listEntrance = object.optString("list_entrance");
		}
		if (object.has("card_id")) {
			model.cardId = object.optInt("card_id");
		}
		if (object.has("enter_from")) {
			model.enterFrom = object.optString("enter_from");
		}
		if (object.has("sample_video_position")) {
			model.sampleVideoPosition = object.optInt("sample_video_position");
		}
		if (object.has("big_card_id")) {
			model.bigCardId = object.optInt("big_card_id");
		}
		if (object.has("arale_track")) {
			model.araleTrack = object.optString("arale_track");
		}
		if (object.has("entrance")) {
			model.entrance = object.optInt("entrance");
		}
		if (object.has("category_name")) {
			model.categoryName = object.optString("category_name");
		}
		if (object.has("card_position")) {
			model.cardPosition = object.optString("card_position");
		}
		if (object.has("superior_page")) {
			model.superiorPage = object.optString("superior_page");
		}
		if (object.has("topic_activity_name")) {
			model.topicActivityName = object.optString("topic_activity_name");
		}
		return model;
	}

	public static String toNorteMex(ShortVideoEventInfoModelForFlutter obj) {
		return toJSONObject(obj).toString();
	}

	public static JSONObject toJSONObject(ShortVideoEventInfoModelForFlutter obj) {
		if (obj == null) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			// org.json drops a key when its value is null, so null string fields are left out,
			// while the int fields are always written.
			object.put("list_entrance", obj.listEntrance);
			object.put("card_id", obj.cardId);
			object.put("enter_from", obj.enterFrom);
			object.put("sample_video_position", obj.sampleVideoPosition);
			object.put("big_card_id", obj.bigCardId);
			object.put("arale_track", obj.araleTrack);
			object.put("entrance", obj.entrance);
			object.put("category_name", obj.categoryName);
			object.put("card_position", obj.cardPosition);
			object.put("superior_page", obj.superiorPage);
			object.put("topic_activity_name", obj.topicActivityName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public String toJson(Object object) {
		// Any argument that is not this model type throws ClassCastException.
		return toNorteMex((ShortVideoEventInfoModelForFlutter) object);
	}

}

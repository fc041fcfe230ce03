/*
 * Converts UGCVideoEntity.Extra to and from JSON, and registers itself as the adapter for that
 * type. Nested deversion, mv_info, search_tag and panel_datas values are handed to their own
 * NorteMexInfo adapters, so this class only chooses the keys and checks the token or value kind.
 * reader streams from a JsonReader, with fromJsonReader wrapping a string, and fromJSONObject
 * walks an org.json tree, with fromNorteMex parsing a string. toJSONObject writes the same keys
 * back, and toNorteMex and toJson produce the text.
 */
package com.bytedance.tiktok.base.model;

import android.util.JsonReader;
import android.util.JsonToken;

import com.bytedance.tiktok.base.model.base.Deversion$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.MvInfo$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.PanelData;
import com.bytedance.tiktok.base.model.base.PanelData$NorteMexInfo;
import com.bytedance.tiktok.base.model.base.SearchTagData$NorteMexInfo;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UGCVideoEntity_Extra$NorteMexInfo implements NorteMexAdapter {
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> arrayListHashMap) {
		// Maps Extra to this adapter class, replacing any earlier entry for that key.
		arrayListHashMap.put(UGCVideoEntity.Extra.class, getClass());
	}

	/**
	 * A null reader yields an empty Extra. An IOException is printed and the fields read before it
	 * are kept.
	 */
	public static UGCVideoEntity.Extra reader(JsonReader reader) {
		UGCVideoEntity.Extra extra = new UGCVideoEntity.Extra();
		if (reader == null) {
			return extra;
		}
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String _property = reader.nextName();
				if ("deversion".equals(_property)) {
					// A nested reader is called only when an object follows. A null or any other
					// value is skipped, which leaves deversion null.
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						extra.deversion = Deversion$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("follow_text".equals(_property)) {
					extra.follow_text = CommentUtils.readStringSafe(reader);
				} else if ("follow_icon".equals(_property)) {
					extra.follow_icon = CommentUtils.readStringSafe(reader);
				} else if ("statistics_extra".equals(_property)) {
					// the raw JSON value is kept as text; a failure here only skips this field
					try {
						extra.statisticsExtra = (java.lang.String) Json2StringAdapter.class.newInstance().readAsString(reader);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if ("mv_info".equals(_property)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						extra.mvInfo = MvInfo$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else if ("panel_datas".equals(_property)) {
					// The list is created before the token check, so a non-array value such as
					// null still sets panelDatas to an empty list.
					ArrayList<PanelData> panel_datas = new ArrayList<>();
					if (reader.peek() == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();
						while (reader.hasNext()) {
							// Each array element is handed to the PanelData adapter, which must
							// consume exactly one value, or the array loop loses its place.
							panel_datas.add(PanelData$NorteMexInfo.reader(reader));
						}
						reader.endArray();
					} else {
						reader.skipValue();
					}
					extra.panelDatas = panel_datas;
				} else if ("dub_type".equals(_property)) {
					extra.dubType = CommentUtils.readIntSafe(reader);
				} else if ("play_url_expire".equals(_property)) {
					// Read as a long, so values beyond the int range are kept.
					extra.playUrlExpire = CommentUtils.readLongSafe(reader);
				} else if ("search_tag".equals(_property)) {
					if (reader.peek() == JsonToken.BEGIN_OBJECT) {
						extra.searchTag = SearchTagData$NorteMexInfo.reader(reader);
					} else {
						reader.skipValue();
					}
				} else {
					// Unknown keys are skipped so that the next nextName call starts at a name.
					reader.skipValue();
				}
			}

			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return extra;
	}

	/**
	 * A null string gives an empty Extra rather than null, unlike fromNorteMex.
	 */
	public static UGCVideoEntity.Extra fromJsonReader(String json) {
		if(json == null) {
			return new UGCVideoEntity.Extra();
		}
		StringReader stringReader = new StringReader(json);
		JsonReader jsonReader = new JsonReader(stringReader);
		return reader(jsonReader);
	}

	/**
	 * Malformed text is printed and returns null.
	 */
	public static UGCVideoEntity.Extra fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static UGCVideoEntity.Extra fromJSONObject(JSONObject object) {
		UGCVideoEntity.Extra extra = new UGCVideoEntity.Extra();
		if (object.has("deversion")) {
			// optJSONObject returns null when the value is not an object, so deversion then stays
			// unset.
			JSONObject _deversion = object.optJSONObject("deversion");
			if(_deversion != null) {
				extra.deversion = (com.bytedance.tiktok.base.model.base.Deversion) Deversion$NorteMexInfo.fromJSONObject(_deversion);
			}
		}
		if (object.has("follow_text")) {
			extra.follow_text = object.optString("follow_text");
		}
		if (object.has("follow_icon")) {
			extra.follow_icon = object.optString("follow_icon");
		}
		if (object.has("statistics_extra")) {
			// optString turns an object value into its JSON text, which matches the reader path
			// keeping statistics_extra as a string.
			extra.statisticsExtra = object.optString("statistics_extra");
		}
		if (object.has("mv_info")) {
			JSONObject mv_info = object.optJSONObject("mv_info");
			if(mv_info != null) {
				extra.mvInfo = (com.bytedance.tiktok.base.model.base.MvInfo) MvInfo$NorteMexInfo.fromJSONObject(mv_info);
			}
		}
		if (object.has("panel_datas")) {
			JSONArray array = object.optJSONArray("panel_datas");
			// A non-array value leaves panelDatas null here, whereas reader sets an empty list in
			// that case.
			if(array != null) {
				ArrayList<PanelData> panelDatas = new ArrayList<>();
				for(int _panel_datas_i = 0; _panel_datas_i < array.length(); _panel_datas_i++) {
					// optJSONObject gives null for an element that is not an object, and that null
					// is passed on to the PanelData adapter as is.
					panelDatas.add((com.bytedance.tiktok.base.model.base.PanelData) PanelData$NorteMexInfo.fromJSONObject(array.optJSONObject(_panel_datas_i)));
				}
				extra.panelDatas = panelDatas;
			}
		}
		if (object.has("dub_type")) {
			extra.dubType = object.optInt("dub_type");
		}
		if (object.has("play_url_expire")) {
			extra.playUrlExpire = CommentUtils.optLong(object, "play_url_expire");
		}
		if (object.has("search_tag")) {
			JSONObject search_tag = object.optJSONObject("search_tag");
			if(search_tag != null) {
				extra.searchTag = (com.bytedance.tiktok.base.model.base.SearchTagData) SearchTagData$NorteMexInfo.fromJSONObject(search_tag);
			}
		}
		return extra;
	}

	public static String toNorteMex(UGCVideoEntity.Extra obj) {
		return toJSONObject(obj).toString();
	}

	public static JSONObject toJSONObject(UGCVideoEntity.Extra obj) {
		if (obj == null) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			// If a nested adapter returns null, put drops the key, so the output omits it.
			object.put("deversion", Deversion$NorteMexInfo.toJSONObject(obj.deversion));
			object.put("follow_text", obj.follow_text);
			object.put("follow_icon", obj.follow_icon);
			object.put("statistics_extra", obj.statisticsExtra);
			object.put("mv_info", MvInfo$NorteMexInfo.toJSONObject(obj.mvInfo));
			JSONArray array = new JSONArray();
			// A null list omits panel_datas, while an empty list writes "panel_datas":[].
			if(obj.panelDatas != null) {
				for(int _panel_datas_i = 0; _panel_datas_i < obj.panelDatas.size(); _panel_datas_i++) {
					array.put(PanelData$NorteMexInfo.toJSONObject(obj.panelDatas.get(_panel_datas_i)));
				}
				object.put("panel_datas", array);
			}
			object.put("dub_type", obj.dubType);
			object.put("play_url_expire", obj.playUrlExpire);
			object.put("search_tag", SearchTagData$NorteMexInfo.toJSONObject(obj.searchTag));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public String toJson(Object object) {
		// Any argument that is not an Extra throws ClassCastException.
		return toNorteMex((UGCVideoEntity.Extra) object);
	}

}

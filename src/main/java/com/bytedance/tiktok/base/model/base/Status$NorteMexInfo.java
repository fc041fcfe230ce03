/*
 * Converts Status to and from JSON by hand, reading its four flags from either a parsed JSONObject
 * or a streaming JsonReader and writing them back as a JSONObject or string. Both read paths start
 * from a fresh Status, so any flag whose key is absent keeps its default: allow_download,
 * allow_share and allow_comment are true, and is_delete is false. The JSONObject path treats the
 * string form "1" or a JSON true as set, while the streaming path hands each value to
 * IntToBooleanJsonAdapter.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Status$NorteMexInfo implements NorteMexAdapter {
	public static Status fromNorteMex(String json) {
		try {
			return fromJSONObject(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Status fromJSONObject(JSONObject jsonObject) {
		Status res=new Status();
		if(jsonObject.has("allow_download"))
		  res.allow_download=optIntBoolean(jsonObject, "allow_download");
		if(jsonObject.has("allow_share"))
		  res.allow_share=optIntBoolean(jsonObject, "allow_share");
		if(jsonObject.has("allow_comment"))
		  res.allow_comment=optIntBoolean(jsonObject, "allow_comment");
		if(jsonObject.has("is_delete"))
		  res.is_delete=optIntBoolean(jsonObject, "is_delete");
		return res;
	}

	private static boolean optIntBoolean(JSONObject jsonObject, String key) {
		// A flag counts as true if its string form is "1" or optBoolean accepts it: 1 gives "1"
		// and so true, and true gives true, while 0 or "0" give false.
		return "1".equals(jsonObject.optString(key)) || jsonObject.optBoolean(key);
	}

	public static Status fromJsonReader(String json) {
		if(null==json)return new Status();
		StringReader reader=new StringReader(json);
		return reader(new JsonReader(reader));
	}

	public static Status reader(JsonReader jsonReader) {
		Status res=new Status();
		if(null==jsonReader)return res;
		try{
		jsonReader.beginObject();
		while(jsonReader.hasNext()){
			String name=jsonReader.nextName();
		 if("allow_download".equals(name)){
			try {
					// Each flag is parsed by a new IntToBooleanJsonAdapter instance; if creating
					// it or parsing fails, the exception is printed and the flag keeps its
					// default.
					res.allow_download=IntToBooleanJsonAdapter.class.newInstance().parseBoolean(jsonReader);
				}catch(Exception e){
					e.printStackTrace();
				}
			continue;
		}
		 if("allow_share".equals(name)){
			try {
					res.allow_share=IntToBooleanJsonAdapter.class.newInstance().parseBoolean(jsonReader);
				}catch(Exception e){
					e.printStackTrace();
				}
			continue;
		}
		 if("allow_comment".equals(name)){
			try {
					res.allow_comment=IntToBooleanJsonAdapter.class.newInstance().parseBoolean(jsonReader);
				}catch(Exception e){
					e.printStackTrace();
				}
			continue;
		}
		 if("is_delete".equals(name)){
			try {
					res.is_delete=IntToBooleanJsonAdapter.class.newInstance().parseBoolean(jsonReader);
				}catch(Exception e){
					e.printStackTrace();
				}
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

	public static String toNorteMex(Status obj) {
		JSONObject json=toJSONObject(obj);
		return json.toString();
	}

	public static JSONObject toJSONObject(Status obj) {
		if(null==obj)return null;
		 JSONObject json=new JSONObject();
		try {
			// Flags are written as JSON booleans, not 1 or 0; fromJSONObject still reads them back
			// because optIntBoolean falls through to optBoolean.
			json.put("allow_download", obj.allow_download);
			json.put("allow_share", obj.allow_share);
			json.put("allow_comment", obj.allow_comment);
			json.put("is_delete", obj.is_delete);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toJson(Object object) {
		Status realObj=(Status) object;
		return toNorteMex(realObj);
	}
	@Override
	public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
		map.put(Status.class, this.getClass());
	}
}

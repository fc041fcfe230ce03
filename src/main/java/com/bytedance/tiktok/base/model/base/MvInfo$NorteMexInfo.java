/*
 * Converts MvInfo objects to and from JSON with the three keys mv_cover_list, mv_id and mv_name.
 * Text can be read through an org.json JSONObject (fromNorteMex, fromJSONObject) or streamed
 * through an android.util.JsonReader (fromJsonReader, reader). toNorteMex and toJSONObject build
 * the JSON form, and collectorNorteMexMap registers this class as MvInfo's adapter in a
 * caller-supplied map.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MvInfo$NorteMexInfo implements NorteMexAdapter {

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> adapterClassMap) {
        adapterClassMap.put(MvInfo.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        return toNorteMex((MvInfo) object);
    }

    public static MvInfo fromNorteMex(String json) {
        try {
            // Unparsable text or a non-object top level is logged and yields null, unlike
            // fromJsonReader.
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MvInfo fromJSONObject(JSONObject jsonObj) {
        MvInfo obj = new MvInfo();
        // When mv_cover_list holds an array, each element is added as arr.opt returns it, without
        // conversion, so ["a","b"] gives a two-element list. An empty array gives an empty list,
        // and a value that is not an array leaves mvCoverUrlList null.
        if (jsonObj.has("mv_cover_list")) {
            JSONArray arr = jsonObj.optJSONArray("mv_cover_list");
            if (arr != null) {
                ArrayList mList = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    mList.add(arr.opt(i));
                }
                obj.mvCoverUrlList = mList;
            }
        }
        if (jsonObj.has("mv_id")) {
            // The has() guards keep an absent id or name null, since optString would otherwise
            // supply an empty string.
            obj.mvId = jsonObj.optString("mv_id");
        }
        if (jsonObj.has("mv_name")) {
            obj.mvName = jsonObj.optString("mv_name");
        }
        return obj;
    }

    public static MvInfo fromJsonReader(String json) {
        // A null string gives an empty MvInfo rather than null.
        if (json == null) {
            return new MvInfo();
        }
        StringReader stringReader = new StringReader(json);
        JsonReader reader = new JsonReader(stringReader);
        return reader(reader);
    }

    public static MvInfo reader(JsonReader jsonReader) {
        MvInfo obj = new MvInfo();
        if (jsonReader == null) {
            return obj;
        }
        try {
            jsonReader.beginObject();
            // Each pass consumes one name and its whole value. Keys other than the three below are
            // skipped so the reader stays aligned, and a repeated key keeps its last value.
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if ("mv_cover_list".equals(name)) {
                    // The array is read by CommentUtils.readStringList, a different path from the
                    // element copy in fromJSONObject.
                    obj.mvCoverUrlList = CommentUtils.readStringList(jsonReader);
                    continue;
                }
                if ("mv_id".equals(name)) {
                    obj.mvId = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }
                if ("mv_name".equals(name)) {
                    obj.mvName = CommentUtils.readStringSafe(jsonReader);
                    continue;
                }

                jsonReader.skipValue();
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String toNorteMex(MvInfo obj) {
        return toJSONObject(obj).toString();
    }

    public static JSONObject toJSONObject(MvInfo obj) {
        // A null MvInfo gives null rather than an empty object.
        if (obj == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        try {
            JSONArray arr = new JSONArray();
            // The mv_cover_list key is written only for a non-null list, so a null list drops the
            // key while an empty list writes []. Elements keep their list order.
            if (obj.mvCoverUrlList != null) {
                for (int i = 0; i < obj.mvCoverUrlList.size(); i++) {
                    arr.put(obj.mvCoverUrlList.get(i));
                }
                jo.put("mv_cover_list", arr);
            }
            // A null mvId or mvName drops its key, because JSONObject.put treats a null value as
            // removal.
            jo.put("mv_id", obj.mvId);
            jo.put("mv_name", obj.mvName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}

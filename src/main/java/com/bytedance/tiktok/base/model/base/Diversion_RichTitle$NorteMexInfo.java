/*
 * Converts the Diversion.RichTitle model to and from JSON. The model holds three parallel lists:
 * texts, bold_indices and color_list. fromNorteMex parses into a JSONObject for fromJSONObject,
 * which copies array elements as they are. fromJsonReader streams through reader, which reads
 * typed string and int lists. toJSONObject writes each non-null list back as an array.
 */
package com.bytedance.tiktok.base.model.base;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diversion_RichTitle$NorteMexInfo implements NorteMexAdapter {

    /**
     * Text that cannot be parsed is printed and yields null.
     */
    public static Diversion.RichTitle fromNorteMex(String input) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(input);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            return fromJSONObject(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Elements are copied with opt and not converted, so each list keeps the JSON types it was
     * given. For example, bold_indices [1,2] holds Integer values, and a string in it would stay a
     * string.
     */
    public static Diversion.RichTitle fromJSONObject(JSONObject jsonObject) {
        JSONArray optJSONArray;
        Diversion.RichTitle model = new Diversion.RichTitle();
        if (jsonObject.has("texts")) {
            optJSONArray = jsonObject.optJSONArray("texts");
            if (!(optJSONArray == null)) {
                ArrayList textList = new ArrayList();
                // Copying in index order keeps texts aligned with the bold_indices and color_list
                // entries that refer to them.
                for (int i = 0; i < optJSONArray.length(); i++) {
                    textList.add(optJSONArray.opt(i));
                }
                model.texts = textList;
            }
        }
        if (jsonObject.has("bold_indices")) {
            optJSONArray = jsonObject.optJSONArray("bold_indices");
            if (!(optJSONArray == null)) {
                ArrayList indexList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    indexList.add(optJSONArray.opt(i));
                }
                model.boldIndices = indexList;
            }
        }
        if (jsonObject.has("color_list")) {
            optJSONArray = jsonObject.optJSONArray("color_list");
            if (!(optJSONArray == null)) {
                ArrayList colorList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    colorList.add(optJSONArray.opt(i));
                }
                model.colorList = colorList;
            }
        }
        return model;
    }

    public static Diversion.RichTitle fromJsonReader(String json) {
        if (json == null) {
            return new Diversion.RichTitle();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    /**
     * Unlike fromJSONObject, this path converts as it reads: texts and color_list are read as
     * string lists and bold_indices as an int list. A repeated key overwrites the earlier value,
     * and an IOException leaves the fields read before it.
     */
    public static Diversion.RichTitle reader(JsonReader reader) {
        String nextName;
        Diversion.RichTitle richTitle = new Diversion.RichTitle();
        if (reader == null) {
            return richTitle;
        }
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                nextName = reader.nextName();
                if (!"texts".equals(nextName)) {
                    if (!"bold_indices".equals(nextName)) {
                        if (!"color_list".equals(nextName)) {
                            reader.skipValue();
                        } else {
                            richTitle.colorList = CommentUtils.readStringList(reader);
                        }
                    } else {
                        richTitle.boldIndices = CommentUtils.readIntList(reader);
                    }
                } else {
                    richTitle.texts = CommentUtils.readStringList(reader);
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return richTitle;
    }

    public static String toNorteMex(Diversion.RichTitle richTitle) {
        return toJSONObject(richTitle).toString();
    }

    /**
     * A null list omits its key, while an empty list writes an empty array. So texts ["a","b"]
     * with the other lists null gives {"texts":["a","b"]}.
     */
    public static JSONObject toJSONObject(Diversion.RichTitle model) {
        JSONArray textArray;
        JSONArray boldArray;
        if (model == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            textArray = new JSONArray();
            if (model.texts != null) {
                for (int i = 0; i < model.texts.size(); i++) {
                    textArray.put(model.texts.get(i));
                }
                jsonObject.put("texts", textArray);
            }
            boldArray = new JSONArray();
            if (model.boldIndices != null) {
                for (int i = 0; i < model.boldIndices.size(); i++) {
                    boldArray.put(model.boldIndices.get(i));
                }
                jsonObject.put("bold_indices", boldArray);
            }
            JSONArray colorArray = new JSONArray();
            if (model.colorList != null) {
                for (int i = 0; i < model.colorList.size(); i++) {
                    colorArray.put(model.colorList.get(i));
                }
                jsonObject.put("color_list", colorArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps the model class to this adapter class in the caller's map.
     */
    @Override public void collectorNorteMexMap(Map<Class<?>, Class<?>> collectionMap) {
        collectionMap.put(Diversion.RichTitle.class, getClass());
    }

    @Override public String toJson(Object object) {
        return toNorteMex((Diversion.RichTitle)object);
    }
}

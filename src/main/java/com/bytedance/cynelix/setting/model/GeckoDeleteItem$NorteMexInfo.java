/*
 * Converts a delete item, made of a list of file entries and an integer index, between its model
 * object and JSON under the keys deleteFile and index. fromNorteMex parses the text into a
 * JSONObject and delegates to fromJSONObject, fromJsonReader streams it through reader, and
 * toNorteMex serialises through toJSONObject. The adapter methods at the end register the class
 * for its model type and forward untyped objects to the writer.
 */
package com.bytedance.cynelix.setting.model;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import app.factor.config.ComponentStrategyConfig;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeckoDeleteItem$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null only when the JSONObject constructor throws JSONException; the caller must
     * handle that null.
     */
    public static ComponentStrategyConfig.GeckoDeleteItem fromNorteMex(String json) {
        ComponentStrategyConfig.GeckoDeleteItem localGeckoDeleteItem = null;
        try {
            localGeckoDeleteItem = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localGeckoDeleteItem;
    }

    public static ComponentStrategyConfig.GeckoDeleteItem fromJSONObject(JSONObject paramJSONObject) {
        ComponentStrategyConfig.GeckoDeleteItem localGeckoDeleteItem = new ComponentStrategyConfig.GeckoDeleteItem();
        // A deleteFile value that is not an array makes optJSONArray return null, so the field
        // keeps its constructor value instead of becoming an empty list.
        if (paramJSONObject.has("deleteFile")) {
            JSONArray localJSONArray = paramJSONObject.optJSONArray("deleteFile");
            if (localJSONArray != null) {
                ArrayList localArrayList = new ArrayList();
                for  (int i = 0; i < localJSONArray.length(); i++) {
                    // Elements are copied as opt returns them, whatever their JSON type; for
                    // {"deleteFile":["a",3],"index":2} the list holds "a" and the number 3, and
                    // index becomes 2.
                    Object localObject = localJSONArray.opt(i);
                    localArrayList.add(localObject);
                }
                localGeckoDeleteItem.deleteFile = localArrayList;
            }
        }
        if (paramJSONObject.has("index")) {
            localGeckoDeleteItem.index = paramJSONObject.optInt("index");
        }
        return localGeckoDeleteItem;
    }

    /**
     * A null string returns a freshly constructed item rather than null.
     */
    public static ComponentStrategyConfig.GeckoDeleteItem fromJsonReader(String jsonStr) {
        ComponentStrategyConfig.GeckoDeleteItem localGeckoDeleteItem = new ComponentStrategyConfig.GeckoDeleteItem();
        if (jsonStr != null) {
            localGeckoDeleteItem = reader(new JsonReader(new StringReader(jsonStr)));
        }
        return localGeckoDeleteItem;
    }

    /**
     * Unlike fromJSONObject, this path reads deleteFile through CommentUtils.readStringList, so
     * element handling can differ between the two read paths. A key that appears twice keeps its
     * last value.
     */
    public static ComponentStrategyConfig.GeckoDeleteItem reader(JsonReader jsonReader) {
        ComponentStrategyConfig.GeckoDeleteItem localGeckoDeleteItem = new ComponentStrategyConfig.GeckoDeleteItem();
        if (jsonReader == null) {
            return localGeckoDeleteItem;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int i = 0;
                String name = jsonReader.nextName();
                boolean bool = "deleteFile".equals(name);
                // The tests are nested inversely: a name that matches neither key is skipped,
                // index is read as an int, and the outer else handles deleteFile.
                if (!bool) {
                    bool = "index".equals(name);
                    if (!bool) {
                        jsonReader.skipValue();
                    } else {
                        i = CommentUtils.readIntSafe(jsonReader);
                        localGeckoDeleteItem.index = i;
                    }
                } else {
                    List localList = CommentUtils.readStringList(jsonReader);
                    localGeckoDeleteItem.deleteFile = localList;
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            // On IOException the item is returned with whatever fields were read before the
            // failure.
            e.printStackTrace();
        }
        return localGeckoDeleteItem;
    }

    /**
     * toJSONObject returns null for a null item, so this method needs a non-null argument.
     */
    public static String toNorteMex(ComponentStrategyConfig.GeckoDeleteItem paramGeckoDeleteItem) {
        return toJSONObject(paramGeckoDeleteItem).toString();
    }

    public static JSONObject toJSONObject(ComponentStrategyConfig.GeckoDeleteItem paramGeckoDeleteItem) {
        if (paramGeckoDeleteItem == null) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            JSONArray localJSONArray = new JSONArray();
            // A null list omits the deleteFile key entirely, so reading the output back leaves the
            // constructor value. An empty list is written as [] and reads back as an empty list.
            if (paramGeckoDeleteItem.deleteFile != null) {
                for  (int i = 0; i < paramGeckoDeleteItem.deleteFile.size(); i++) {
                    Object localObject = paramGeckoDeleteItem.deleteFile.get(i);
                    localJSONArray.put(localObject);
                }
                localJSONObject.put("deleteFile", localJSONArray);
            }
            // index is always written, so it survives every round trip.
            localJSONObject.put("index", paramGeckoDeleteItem.index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        paramMap.put(ComponentStrategyConfig.GeckoDeleteItem.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast is unchecked, so any other type fails with ClassCastException.
        return toNorteMex((ComponentStrategyConfig.GeckoDeleteItem) paramObject);
    }
}

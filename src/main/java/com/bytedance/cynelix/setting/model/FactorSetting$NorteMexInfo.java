/*
 * Converts a factor configuration between its model object and JSON under the keys factor_enable
 * and factor_time. There are two read paths. fromNorteMex builds an org.json tree and hands it to
 * fromJSONObject, while fromJsonReader streams the text through reader. Writing goes from
 * toNorteMex through toJSONObject. collectorNorteMexMap and toJson are the adapter hooks that let
 * a shared registry find this class by model type and call it with an untyped object.
 */
package com.bytedance.cynelix.setting.model;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import app.factor.config.ComponentStrategyConfig;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FactorSetting$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null when the JSONObject constructor throws JSONException, so callers of this path
     * must handle a null result.
     */
    public static ComponentStrategyConfig.FactorConfig fromNorteMex(String json) {
        ComponentStrategyConfig.FactorConfig localFactorConfig = null;
        try {
            localFactorConfig = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localFactorConfig;
    }

    public static ComponentStrategyConfig.FactorConfig fromJSONObject(JSONObject paramJSONObject) {
        ComponentStrategyConfig.FactorConfig localFactorConfig = new ComponentStrategyConfig.FactorConfig();
        // An absent key leaves the constructor default in place. A present key always assigns
        // something, so a value that optBoolean cannot read as a boolean or the string
        // "true"/"false" sets false, and a non-numeric factor_time sets 0.
        if (paramJSONObject.has("factor_enable")) {
            localFactorConfig.enabled = paramJSONObject.optBoolean("factor_enable");
        }
        if (paramJSONObject.has("factor_time")) {
            localFactorConfig.timeLimit = paramJSONObject.optInt("factor_time");
        }
        return localFactorConfig;
    }

    /**
     * A null string skips parsing and returns a freshly constructed config rather than null.
     */
    public static ComponentStrategyConfig.FactorConfig fromJsonReader(String jsonStr) {
        ComponentStrategyConfig.FactorConfig localFactorConfig = new ComponentStrategyConfig.FactorConfig();
        if (jsonStr != null) {
            localFactorConfig = reader(new JsonReader(new StringReader(jsonStr)));
        }
        return localFactorConfig;
    }

    /**
     * Streams one JSON object; for {"factor_enable":true,"factor_time":30,"x":1} it sets enabled
     * true and timeLimit 30 and skips "x". A repeated key overwrites the earlier value, and an
     * IOException ends the loop and returns whatever fields were read before it.
     */
    public static ComponentStrategyConfig.FactorConfig reader(JsonReader jsonReader) {
        ComponentStrategyConfig.FactorConfig localFactorConfig = new ComponentStrategyConfig.FactorConfig();
        if (jsonReader == null) {
            return localFactorConfig;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int i = 0;
                String name = jsonReader.nextName();
                boolean bool = "factor_enable".equals(name);
                if (bool) {
                    localFactorConfig.enabled = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("factor_time".equals(name)) {
                    i = CommentUtils.readIntSafe(jsonReader);
                    localFactorConfig.timeLimit = i;
                } else {
                    // Skipping the unknown value keeps the reader on the next name, so the hasNext
                    // loop and the closing endObject stay aligned.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localFactorConfig;
    }

    /**
     * toJSONObject returns null for a null config, so this method needs a non-null argument.
     */
    public static String toNorteMex(ComponentStrategyConfig.FactorConfig paramFactorConfig) {
        return toJSONObject(paramFactorConfig).toString();
    }

    public static JSONObject toJSONObject(ComponentStrategyConfig.FactorConfig paramFactorConfig) {
        if (paramFactorConfig == null) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            // Both fields are always written, so reading the output back through either path
            // restores both.
            localJSONObject.put("factor_enable", paramFactorConfig.enabled);
            localJSONObject.put("factor_time", paramFactorConfig.timeLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        // Map.put replaces any adapter already registered for FactorConfig.
        paramMap.put(ComponentStrategyConfig.FactorConfig.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast is unchecked, so any argument that is not a FactorConfig fails with
        // ClassCastException.
        return toNorteMex((ComponentStrategyConfig.FactorConfig) paramObject);
    }
}

/*
 * Converts a reporting configuration of an enabled flag and two integers between its model object
 * and JSON. fromNorteMex parses the text and calls fromJSONObject, fromJsonReader streams it
 * through reader, and toNorteMex writes through toJSONObject. Two keys differ from their fields:
 * enable maps to enabled and sampleRate maps to reportLimit, and all three methods use the same
 * pairing.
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

public class ReportCommonConfig$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null only when the JSONObject constructor throws JSONException.
     */
    public static ComponentStrategyConfig.ReportCommonConfig fromNorteMex(String json) {
        ComponentStrategyConfig.ReportCommonConfig localReportCommonConfig = null;
        try {
            localReportCommonConfig = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localReportCommonConfig;
    }

    /**
     * A missing key keeps the constructor value. A present key always assigns, so "maxCount":"3.7"
     * gives 3, and a non-boolean "enable" gives false.
     */
    public static ComponentStrategyConfig.ReportCommonConfig fromJSONObject(JSONObject jsonObject) {
        ComponentStrategyConfig.ReportCommonConfig localReportCommonConfig = new ComponentStrategyConfig.ReportCommonConfig();
        if (jsonObject.has("enable")) {
            localReportCommonConfig.enabled = jsonObject.optBoolean("enable");
        }
        if (jsonObject.has("maxCount")) {
            localReportCommonConfig.maxCount = jsonObject.optInt("maxCount");
        }
        if (jsonObject.has("sampleRate")) {
            // For {"sampleRate":10}, reportLimit becomes 10, and the writer puts it back under
            // sampleRate, so the value round-trips.
            localReportCommonConfig.reportLimit = jsonObject.optInt("sampleRate");
        }
        return localReportCommonConfig;
    }

    /**
     * A null string returns a new default config rather than null.
     */
    public static ComponentStrategyConfig.ReportCommonConfig fromJsonReader(String jsonStr) {
        ComponentStrategyConfig.ReportCommonConfig localReportCommonConfig = new ComponentStrategyConfig.ReportCommonConfig();
        if (jsonStr != null) {
            localReportCommonConfig = reader(new JsonReader(new StringReader(jsonStr)));
        }
        return localReportCommonConfig;
    }

    /**
     * Streams one object and matches three keys. Any other key is skipped, and a repeated key
     * keeps its last value. On IOException the fields read so far are returned.
     */
    public static ComponentStrategyConfig.ReportCommonConfig reader(JsonReader jsonReader) {
        ComponentStrategyConfig.ReportCommonConfig localReportCommonConfig = new ComponentStrategyConfig.ReportCommonConfig();
        if (jsonReader == null) {
            return localReportCommonConfig;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int i = 0;
                String name = jsonReader.nextName();
                boolean bool = "enable".equals(name);
                if (bool) {
                    localReportCommonConfig.enabled = CommentUtils.readBooleanSafe(jsonReader);
                } else {
                    bool = "maxCount".equals(name);
                    if (bool) {
                        i = CommentUtils.readIntSafe(jsonReader);
                        localReportCommonConfig.maxCount = i;
                    } else {
                        bool = "sampleRate".equals(name);
                        if (bool) {
                            i = CommentUtils.readIntSafe(jsonReader);
                            localReportCommonConfig.reportLimit = i;
                        } else {
                            // Skipping keeps the reader on the next name, so the loop and
                            // endObject stay aligned.
                            jsonReader.skipValue();
                        }
                    }
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localReportCommonConfig;
    }

    /**
     * toJSONObject returns null for a null config, so this method needs a non-null argument.
     */
    public static String toNorteMex(ComponentStrategyConfig.ReportCommonConfig paramReportCommonConfig) {
        return toJSONObject(paramReportCommonConfig).toString();
    }

    public static JSONObject toJSONObject(ComponentStrategyConfig.ReportCommonConfig paramReportCommonConfig) {
        if (paramReportCommonConfig == null) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            // All three fields are always written, so the output always has enable, maxCount and
            // sampleRate.
            localJSONObject.put("enable", paramReportCommonConfig.enabled);
            localJSONObject.put("maxCount", paramReportCommonConfig.maxCount);
            localJSONObject.put("sampleRate", paramReportCommonConfig.reportLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        // Map.put replaces any adapter already registered for ReportCommonConfig.
        paramMap.put(ComponentStrategyConfig.ReportCommonConfig.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast is unchecked, so any other type fails with ClassCastException.
        return toNorteMex((ComponentStrategyConfig.ReportCommonConfig) paramObject);
    }
}

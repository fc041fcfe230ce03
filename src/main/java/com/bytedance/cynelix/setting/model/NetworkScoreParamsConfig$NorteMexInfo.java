/*
 * Converts a network score parameter set between its model object and JSON. The set is one enabled
 * flag and six integers under the keys enable, configGoodSpeed, configTimeImg, configCircle,
 * configSize, configTimeFeed and configTimeNormal. fromNorteMex parses the text into a JSONObject
 * and calls fromJSONObject, fromJsonReader streams it through reader, and toNorteMex writes
 * through toJSONObject. All three cover the same seven keys, so a new field needs matching changes
 * in each, and the flag is stored under enable although the field is named enabled.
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

public class NetworkScoreParamsConfig$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null only when the JSONObject constructor throws JSONException; the streaming path
     * returns an object instead.
     */
    public static ComponentStrategyConfig.NetworkScoreParamsConfig fromNorteMex(String json) {
        ComponentStrategyConfig.NetworkScoreParamsConfig localNetworkScoreParamsConfig = null;
        try {
            localNetworkScoreParamsConfig = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localNetworkScoreParamsConfig;
    }

    /**
     * A missing key keeps the constructor value. A present key always assigns, so
     * "configSize":"12.5" gives 12 through optInt's string parsing, and "configSize":"x" gives 0.
     */
    public static ComponentStrategyConfig.NetworkScoreParamsConfig fromJSONObject(JSONObject paramJSONObject) {
        ComponentStrategyConfig.NetworkScoreParamsConfig localNetworkScoreParamsConfig = new ComponentStrategyConfig.NetworkScoreParamsConfig();
        if (paramJSONObject.has("enable")) {
            // optBoolean reads a JSON boolean or the string "true"/"false". Any other present
            // value sets enabled to false.
            localNetworkScoreParamsConfig.enabled = paramJSONObject.optBoolean("enable");
        }
        if (paramJSONObject.has("configGoodSpeed")) {
            localNetworkScoreParamsConfig.configGoodSpeed = paramJSONObject.optInt("configGoodSpeed");
        }
        if (paramJSONObject.has("configTimeImg")) {
            localNetworkScoreParamsConfig.configTimeImg = paramJSONObject.optInt("configTimeImg");
        }
        if (paramJSONObject.has("configCircle")) {
            localNetworkScoreParamsConfig.configCircle = paramJSONObject.optInt("configCircle");
        }
        if (paramJSONObject.has("configSize")) {
            localNetworkScoreParamsConfig.configSize = paramJSONObject.optInt("configSize");
        }
        if (paramJSONObject.has("configTimeFeed")) {
            localNetworkScoreParamsConfig.configTimeFeed = paramJSONObject.optInt("configTimeFeed");
        }
        if (paramJSONObject.has("configTimeNormal")) {
            localNetworkScoreParamsConfig.configTimeNormal = paramJSONObject.optInt("configTimeNormal");
        }
        return localNetworkScoreParamsConfig;
    }

    /**
     * A null string returns a new default config instead of null.
     */
    public static ComponentStrategyConfig.NetworkScoreParamsConfig fromJsonReader(String jsonStr) {
        ComponentStrategyConfig.NetworkScoreParamsConfig localNetworkScoreParamsConfig = new ComponentStrategyConfig.NetworkScoreParamsConfig();
        if (jsonStr != null) {
            localNetworkScoreParamsConfig = reader(new JsonReader(new StringReader(jsonStr)));
        }
        return localNetworkScoreParamsConfig;
    }

    /**
     * Reads one object, compares each name against the seven keys in turn, and skips the rest. A
     * repeated key keeps its last value. Integer values go through CommentUtils.readIntSafe, whose
     * conversion rules can differ from optInt on the tree path.
     */
    public static ComponentStrategyConfig.NetworkScoreParamsConfig reader(JsonReader jsonReader) {
        ComponentStrategyConfig.NetworkScoreParamsConfig localNetworkScoreParamsConfig = new ComponentStrategyConfig.NetworkScoreParamsConfig();
        if (jsonReader == null) {
            return localNetworkScoreParamsConfig;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int i = 0;
                String name = jsonReader.nextName();
                boolean bool = "enable".equals(name);
                if (bool) {
                    localNetworkScoreParamsConfig.enabled = CommentUtils.readBooleanSafe(jsonReader);
                } else {
                    bool = "configGoodSpeed".equals(name);
                    if (bool) {
                        // The variable i is shared by the six integer branches and only passes
                        // each read value into its field.
                        i = CommentUtils.readIntSafe(jsonReader);
                        localNetworkScoreParamsConfig.configGoodSpeed = i;
                    } else {
                        bool = "configTimeImg".equals(name);
                        if (bool) {
                            i = CommentUtils.readIntSafe(jsonReader);
                            localNetworkScoreParamsConfig.configTimeImg = i;
                        } else {
                            bool = "configCircle".equals(name);
                            if (bool) {
                                i = CommentUtils.readIntSafe(jsonReader);
                                localNetworkScoreParamsConfig.configCircle = i;
                            } else {
                                bool = "configSize".equals(name);
                                if (bool) {
                                    i = CommentUtils.readIntSafe(jsonReader);
                                    localNetworkScoreParamsConfig.configSize = i;
                                } else {
                                    bool = "configTimeFeed".equals(name);
                                    if (bool) {
                                        i = CommentUtils.readIntSafe(jsonReader);
                                        localNetworkScoreParamsConfig.configTimeFeed = i;
                                    } else {
                                        bool = "configTimeNormal".equals(name);
                                        if (bool) {
                                            i = CommentUtils.readIntSafe(jsonReader);
                                            localNetworkScoreParamsConfig.configTimeNormal = i;
                                        } else {
                                            // Skipping the unknown value keeps the stream on the
                                            // next name, so nextName and endObject stay in step.
                                            jsonReader.skipValue();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Consumes the closing brace. On IOException the fields read so far are returned.
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localNetworkScoreParamsConfig;
    }

    /**
     * toJSONObject returns null for a null config, so this method needs a non-null argument.
     */
    public static String toNorteMex(ComponentStrategyConfig.NetworkScoreParamsConfig paramNetworkScoreParamsConfig) {
        return toJSONObject(paramNetworkScoreParamsConfig).toString();
    }

    public static JSONObject toJSONObject(ComponentStrategyConfig.NetworkScoreParamsConfig paramNetworkScoreParamsConfig) {
        if (paramNetworkScoreParamsConfig == null) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            // Every field is written unconditionally, so the output always carries all seven keys
            // and reads back to the same values.
            localJSONObject.put("enable", paramNetworkScoreParamsConfig.enabled);
            localJSONObject.put("configGoodSpeed", paramNetworkScoreParamsConfig.configGoodSpeed);
            localJSONObject.put("configTimeImg", paramNetworkScoreParamsConfig.configTimeImg);
            localJSONObject.put("configCircle", paramNetworkScoreParamsConfig.configCircle);
            localJSONObject.put("configSize", paramNetworkScoreParamsConfig.configSize);
            localJSONObject.put("configTimeFeed", paramNetworkScoreParamsConfig.configTimeFeed);
            localJSONObject.put("configTimeNormal", paramNetworkScoreParamsConfig.configTimeNormal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        // Map.put replaces any adapter already registered for NetworkScoreParamsConfig.
        paramMap.put(ComponentStrategyConfig.NetworkScoreParamsConfig.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast is unchecked, so any other type fails with ClassCastException.
        return toNorteMex((ComponentStrategyConfig.NetworkScoreParamsConfig) paramObject);
    }
}

/*
 * Maps a configuration made of a version number, one nested feedback object and an array of switch
 * entries to and from JSON. Both read paths, the tree-based fromJSONObject and the streaming
 * reader, walk the top-level keys themselves and hand each nested object or array element to the
 * matching helper's method of the same kind. The writer does the same through the helpers'
 * toJSONObject methods. This object and its nested parts therefore share one format that only
 * stays consistent while the keys in the three classes agree.
 */
package com.bytedance.cynelix.setting.model;

import android.util.JsonReader;
import android.util.JsonToken;

import app.common.util.CommentUtils;
import app.factor.config.MinimalismConfig;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts MinimalismConfig, which holds a version, a nested feedback object and a list of switch
 * items. The nested parts go through FeedbackInfo$NorteMexInfo and SwitchItemInfo$NorteMexInfo, so key
 * changes there change this format too.
 */
public class MinimalismConfig$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null when the text cannot be parsed into a JSONObject; nested helpers are reached
     * only after that parse succeeds.
     */
    public static MinimalismConfig fromNorteMex(String json) {
        MinimalismConfig localMinimalismConfig = null;
        try {
            localMinimalismConfig = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localMinimalismConfig;
    }

    public static MinimalismConfig fromJSONObject(JSONObject paramJSONObject) {
        MinimalismConfig localMinimalismConfig = new MinimalismConfig();
        if (paramJSONObject.has("version")) {
            localMinimalismConfig.version = paramJSONObject.optInt("version");
        }
        if (paramJSONObject.has("minimalism_feedback_info")) {
            JSONObject localJSONObject1 = paramJSONObject.optJSONObject("minimalism_feedback_info");
            // A minimalism_feedback_info value that is not an object yields null from
            // optJSONObject, so feedInfo keeps its constructor value.
            if (localJSONObject1 != null) {
                localMinimalismConfig.feedInfo = FeedbackInfo$NorteMexInfo.fromJSONObject(localJSONObject1);
            }
        }
        if (paramJSONObject.has("minimalism_user_switch_list")) {
            JSONArray localJSONArray = paramJSONObject.optJSONArray("minimalism_user_switch_list");
            if (localJSONArray != null) {
                ArrayList localArrayList = new ArrayList();
                for  (int i = 0; i < localJSONArray.length(); i++) {
                    // optJSONObject returns null for any element that is not an object, and that
                    // null is passed on to the helper as is. For example, [{...}, 5] hands the
                    // helper one object and then one null.
                    MinimalismConfig.MinimalismSwitch localMinimalismSwitch = SwitchItemInfo$NorteMexInfo.fromJSONObject(localJSONArray.optJSONObject(i));
                    localArrayList.add(localMinimalismSwitch);
                }
                localMinimalismConfig.switchList = localArrayList;
            }
        }
        return localMinimalismConfig;
    }

    /**
     * A null string returns a freshly constructed config rather than null.
     */
    public static MinimalismConfig fromJsonReader(String jsonStr) {
        MinimalismConfig localMinimalismConfig = new MinimalismConfig();
        if (jsonStr != null) {
            localMinimalismConfig = reader(new JsonReader(new StringReader(jsonStr)));
        }
        return localMinimalismConfig;
    }

    /**
     * Streams one object and dispatches by key name, and a repeated key overwrites the earlier
     * result. Nested values are checked with peek before the helper readers are called, so a
     * helper only ever starts on the token it expects.
     */
    public static MinimalismConfig reader(JsonReader jsonReader) {
        MinimalismConfig localMinimalismConfig = new MinimalismConfig();
        if (jsonReader == null) {
            return localMinimalismConfig;
        }
        JsonToken localJsonToken;
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                int i = 0;
                String name = jsonReader.nextName();
                boolean bool = "version".equals(name);
                if (bool) {
                    i = CommentUtils.readIntSafe(jsonReader);
                    localMinimalismConfig.version = i;
                } else {
                    bool = "minimalism_feedback_info".equals(name);
                    if (!bool) {
                        bool = "minimalism_user_switch_list".equals(name);
                        if (!bool) {
                            jsonReader.skipValue();
                        } else {
                            // The list is assigned even when the value is not an array
                            ArrayList localArrayList = new ArrayList();
                            localJsonToken = JsonToken.BEGIN_ARRAY;
                            JsonToken jsonToken = jsonReader.peek();
                            if (localJsonToken == jsonToken) {
                                jsonReader.beginArray();
                                while (jsonReader.hasNext()) {
                                    // Each helper call must consume exactly one array element;
                                    // otherwise hasNext would not advance and the loop would stop
                                    // on a misaligned token.
                                    MinimalismConfig.MinimalismSwitch localMinimalismSwitch = SwitchItemInfo$NorteMexInfo.reader(jsonReader);
                                    localArrayList.add(localMinimalismSwitch);
                                }
                                jsonReader.endArray();
                            } else {
                                // A non-array value such as null or a number is consumed whole,
                                // which leaves switchList as the empty list created above.
                                jsonReader.skipValue();
                            }
                            localMinimalismConfig.switchList = localArrayList;
                        }
                    } else {
                        localJsonToken = JsonToken.BEGIN_OBJECT;
                        JsonToken jsonToken = jsonReader.peek();
                        // A value that is not an object, for example null, is skipped, and
                        // feedInfo keeps its constructor value.
                        if (localJsonToken == jsonToken) {
                            localMinimalismConfig.feedInfo = FeedbackInfo$NorteMexInfo.reader(jsonReader);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                }
            }
            // Consumes the closing brace. On IOException the fields read so far are returned.
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localMinimalismConfig;
    }

    /**
     * toJSONObject returns null for a null config, so this method needs a non-null argument.
     */
    public static String toNorteMex(MinimalismConfig paramMinimalismConfig) {
        return toJSONObject(paramMinimalismConfig).toString();
    }

    public static JSONObject toJSONObject(MinimalismConfig paramMinimalismConfig) {
        if (paramMinimalismConfig == null) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("version", paramMinimalismConfig.version);
            JSONObject localJSONObject1 = FeedbackInfo$NorteMexInfo.toJSONObject(paramMinimalismConfig.feedInfo);
            // If the helper returns null, org.json's put removes the key, so
            // minimalism_feedback_info is then absent from the output.
            localJSONObject.put("minimalism_feedback_info", localJSONObject1);
            JSONArray localJSONArray = new JSONArray();
            // A null switch list omits the key. An empty list is written as [] and reads back as
            // an empty list.
            if (paramMinimalismConfig.switchList != null) {
                for  (int i = 0; i < paramMinimalismConfig.switchList.size(); i++) {
                    JSONObject localJSONObject2 = SwitchItemInfo$NorteMexInfo.toJSONObject(paramMinimalismConfig.switchList.get(i));
                    localJSONArray.put(localJSONObject2);
                }
                localJSONObject.put("minimalism_user_switch_list", localJSONArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        // Map.put replaces any adapter previously registered for MinimalismConfig.
        paramMap.put(MinimalismConfig.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast is unchecked, so any other type fails with ClassCastException.
        return toNorteMex((MinimalismConfig) paramObject);
    }
}

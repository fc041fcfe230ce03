/*
 * Converts DeviceScoreConfig to and from JSON by mapping fourteen fields to fixed keys such as
 * "memory-v1" and "cpu_score". There are two read paths: fromNorteMex and fromJSONObject build a
 * full org.json tree, while fromJsonReader and reader stream tokens with Android's JsonReader.
 * Writing goes through toJSONObject, which both toNorteMex and the adapter's toJson use. The key
 * strings must match across fromJSONObject, toJSONObject and reader, or a round trip silently
 * drops the field.
 */
package com.bytedance.cynelix.device;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.factor.settings.DeviceScoreConfig;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceScoreConfig$NorteMexInfo implements NorteMexAdapter {
    @Override
    public String toJson(Object object) {
        return toNorteMex((DeviceScoreConfig) object);
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        // Registers this adapter under the model class, replacing any adapter already mapped to
        // DeviceScoreConfig.
        map.put(DeviceScoreConfig.class, getClass());
    }


    /**
     * Malformed JSON text returns null here, whereas fromJsonReader returns a default instance
     * instead.
     */
    public static DeviceScoreConfig fromNorteMex(String data) {
        try {
            return fromJSONObject(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static DeviceScoreConfig fromJSONObject(JSONObject jsonObject) {
        DeviceScoreConfig instance = new DeviceScoreConfig();
        // Each key is copied only when present, so a missing key leaves that field as
        // DeviceScoreConfig's constructor set it.
        if (jsonObject.has("encode_h264-v1")) {
            instance.encodeH264 = CommentUtils.optFloat(jsonObject, "encode_h264-v1");
        }
        if (jsonObject.has("memory-v1")) {
            instance.memory = CommentUtils.optFloat(jsonObject, "memory-v1");
        }
        if (jsonObject.has("decodeimage-v1")) {
            instance.decodeImage = CommentUtils.optFloat(jsonObject, "decodeimage-v1");
        }
        if (jsonObject.has("overall_score")) {
            instance.overallScore = CommentUtils.optFloat(jsonObject, "overall_score");
        }
        if (jsonObject.has("facedetect-v1")) {
            instance.faceDetect = CommentUtils.optFloat(jsonObject, "facedetect-v1");
        }
        if (jsonObject.has("facebeauty-v1")) {
            instance.faceBeauty = CommentUtils.optFloat(jsonObject, "facebeauty-v1");
        }
        if (jsonObject.has("histogramequalization-v1")) {
            instance.histogramEqualization = CommentUtils.optFloat(jsonObject, "histogramequalization-v1");
        }
        if (jsonObject.has("memory_score")) {
            instance.memoryScore = CommentUtils.optFloat(jsonObject, "memory_score");
        }
        if (jsonObject.has("video_score")) {
            instance.videoScore = CommentUtils.optFloat(jsonObject, "video_score");
        }
        if (jsonObject.has("decode_h265-v1")) {
            instance.decodeH265 = CommentUtils.optFloat(jsonObject, "decode_h265-v1");
        }
        if (jsonObject.has("decode_h264-v1")) {
            instance.decodeH264 = CommentUtils.optFloat(jsonObject, "decode_h264-v1");
        }
        if (jsonObject.has("gaussianblur-v1")) {
            instance.gaussianBlur = CommentUtils.optFloat(jsonObject, "gaussianblur-v1");
        }
        if (jsonObject.has("gpu_score")) {
            instance.gpuScore = CommentUtils.optFloat(jsonObject, "gpu_score");
        }
        if (jsonObject.has("cpu_score")) {
            instance.cpuScore = CommentUtils.optFloat(jsonObject, "cpu_score");
        }
        return instance;
    }

    public static String toNorteMex(DeviceScoreConfig DeviceScoreConfig) {
        // Produces compact single-line JSON text from the object built below.
        return toJSONObject(DeviceScoreConfig).toString();
    }

    public static JSONObject toJSONObject(DeviceScoreConfig obj) {
        // A null config maps to a null object rather than an empty one.
        if (obj == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        // All fourteen keys are written every time. If one put throws, the later puts are skipped
        // and the partly filled object is still returned.
        try {
            result.put("encode_h264-v1", obj.encodeH264);
            result.put("memory-v1", obj.memory);
            result.put("decodeimage-v1", obj.decodeImage);
            result.put("overall_score", obj.overallScore);
            result.put("facedetect-v1", obj.faceDetect);
            result.put("facebeauty-v1", obj.faceBeauty);
            result.put("histogramequalization-v1", obj.histogramEqualization);
            result.put("memory_score", obj.memoryScore);
            result.put("video_score", obj.videoScore);
            result.put("decode_h265-v1", obj.decodeH265);
            result.put("decode_h264-v1", obj.decodeH264);
            result.put("gaussianblur-v1", obj.gaussianBlur);
            result.put("gpu_score", obj.gpuScore);
            result.put("cpu_score", obj.cpuScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Streaming counterpart of fromJSONObject that fills fields in the order the keys appear. If a
     * key is repeated, its last value wins.
     */
    public static DeviceScoreConfig reader(JsonReader jsonReader) {
        DeviceScoreConfig instance = new DeviceScoreConfig();
        // A null reader yields a default instance with no fields read.
        if (jsonReader == null) {
            return instance;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                if ("encode_h264-v1".equals(key)) {
                    instance.encodeH264 = CommentUtils.readFloatSafe(jsonReader);
                }else if ("memory-v1".equals(key)) {
                    instance.memory = CommentUtils.readFloatSafe(jsonReader);
                }else if ("decodeimage-v1".equals(key)) {
                    instance.decodeImage = CommentUtils.readFloatSafe(jsonReader);
                }else if ("overall_score".equals(key)) {
                    instance.overallScore = CommentUtils.readFloatSafe(jsonReader);
                }else if ("facedetect-v1".equals(key)) {
                    instance.faceDetect = CommentUtils.readFloatSafe(jsonReader);
                }else if ("facebeauty-v1".equals(key)) {
                    instance.faceBeauty = CommentUtils.readFloatSafe(jsonReader);
                }else if ("histogramequalization-v1".equals(key)) {
                    instance.histogramEqualization = CommentUtils.readFloatSafe(jsonReader);
                }else if ("memory_score".equals(key)) {
                    instance.memoryScore = CommentUtils.readFloatSafe(jsonReader);
                }else if ("video_score".equals(key)) {
                    instance.videoScore = CommentUtils.readFloatSafe(jsonReader);
                }else if ("decode_h265-v1".equals(key)) {
                    instance.decodeH265 = CommentUtils.readFloatSafe(jsonReader);
                }else if ("decode_h264-v1".equals(key)) {
                    instance.decodeH264 = CommentUtils.readFloatSafe(jsonReader);
                }else if ("gaussianblur-v1".equals(key)) {
                    instance.gaussianBlur = CommentUtils.readFloatSafe(jsonReader);
                }else if ("gpu_score".equals(key)) {
                    instance.gpuScore = CommentUtils.readFloatSafe(jsonReader);
                }else if ("cpu_score".equals(key)) {
                    instance.cpuScore = CommentUtils.readFloatSafe(jsonReader);
                }else {
                    // Unknown keys must have their whole value consumed, nested arrays and objects
                    // included, or the next nextName call would be out of step.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Example: "{\"cpu_score\":1.5,\"extra\":[1]}" sets cpuScore from 1.5, skips the extra array
     * and leaves the other thirteen fields at their defaults.
     */
    public static DeviceScoreConfig fromJsonReader(String json) {
        if (json == null) {
            // Null text gives a default instance, the same result reader gives for a null reader.
            return new DeviceScoreConfig();
        }
        StringReader stringReader = new StringReader(json);
        JsonReader jsonReader = new JsonReader(stringReader);
        return DeviceScoreConfig$NorteMexInfo.reader(jsonReader);
    }

}

/*
 * Converts LaunchBoostSettings.Model to and from JSON using the same snake_case keys as its
 * SerializedName annotations. collectorNorteMexMap registers this class as the adapter for Model.
 * toJSONObject writes all fourteen fields. Two read paths exist: fromJSONObject works on an
 * org.json tree, and reader streams through an android.util.JsonReader. Both start from a new
 * Model, so each key missing from the input keeps its field initializer, and only keys present in
 * the input overwrite fields.
 */
package com.bytedance.article.baseapp.settings;

import android.util.JsonReader;

import nortemex.NorteMexAdapter;
import app.common.util.CommentUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchBoostSettingsModel$NorteMexInfo implements NorteMexAdapter {
    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> map) {
        // Maps the Model class to this adapter's class so that lookups by model type find these
        // converters.
        map.put(LaunchBoostSettings.Model.class, getClass());
    }

    @Override
    public String toJson(Object object) {
        // Any argument that is not a Model fails the cast with ClassCastException.
        return toNorteMex((LaunchBoostSettings.Model) object);
    }

    public static String toNorteMex(LaunchBoostSettings.Model model) {
        return toJSONObject(model).toString();
    }

    public static JSONObject toJSONObject(LaunchBoostSettings.Model model) {
        // A null model gives a null result.
        if (model == null) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("early_preload_feed_data", model.earlyPreloadFeedData);
            jSONObject.put("async_inflate_view", model.asyncInflateView);
            jSONObject.put("boost_downloader_manager_holder", model.boostDownloaderManagerHolder);
            jSONObject.put("boost_others", model.boostOthers);
            jSONObject.put("async_inflate_docker", model.asyncInflateDocker);
            jSONObject.put("launcher_authority_query_interval", model.launcherAuthorityQueryInterval);
            jSONObject.put("boost_main_presenter", model.boostMainPresenter);
            jSONObject.put("boost_drawable", model.boostDrawable);
            jSONObject.put("register_mobile_flow_service_delay_time", model.registerMobileFlowServiceDelayTime);
            jSONObject.put("async_upload_log", model.asyncUploadLog);
            jSONObject.put("delay_init_fragment", model.isDelayInitFragment);
            jSONObject.put("boost_try_init_ttnet", model.boostTryInitTTNet);
            jSONObject.put("try_turbo", model.tryTurbo);
            jSONObject.put("clear_view_status", model.clearViewStatusEnable);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jSONObject;
        }
    }

    /**
     * Malformed JSON is logged and gives null, not a default Model.
     */
    public static LaunchBoostSettings.Model fromNorteMex(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * optBoolean yields false for a present key whose value is neither a boolean nor a
     * "true"/"false" string, so {"boost_drawable":"yes"} sets boostDrawable to false instead of
     * keeping the default true.
     */
    public static LaunchBoostSettings.Model fromJSONObject(JSONObject jSONObject) {
        LaunchBoostSettings.Model model = new LaunchBoostSettings.Model();
        if (jSONObject.has("early_preload_feed_data")) {
            model.earlyPreloadFeedData = jSONObject.optBoolean("early_preload_feed_data");
        }
        if (jSONObject.has("async_inflate_view")) {
            model.asyncInflateView = jSONObject.optBoolean("async_inflate_view");
        }
        if (jSONObject.has("boost_downloader_manager_holder")) {
            model.boostDownloaderManagerHolder = jSONObject.optBoolean("boost_downloader_manager_holder");
        }
        if (jSONObject.has("boost_others")) {
            model.boostOthers = jSONObject.optBoolean("boost_others");
        }
        if (jSONObject.has("async_inflate_docker")) {
            model.asyncInflateDocker = jSONObject.optBoolean("async_inflate_docker");
        }
        if (jSONObject.has("launcher_authority_query_interval")) {
            model.launcherAuthorityQueryInterval = CommentUtils.optLong(jSONObject, "launcher_authority_query_interval");
        }
        if (jSONObject.has("boost_main_presenter")) {
            model.boostMainPresenter = jSONObject.optBoolean("boost_main_presenter");
        }
        if (jSONObject.has("boost_drawable")) {
            model.boostDrawable = jSONObject.optBoolean("boost_drawable");
        }
        if (jSONObject.has("register_mobile_flow_service_delay_time")) {
            model.registerMobileFlowServiceDelayTime = CommentUtils.optLong(jSONObject, "register_mobile_flow_service_delay_time");
        }
        if (jSONObject.has("async_upload_log")) {
            model.asyncUploadLog = jSONObject.optBoolean("async_upload_log");
        }
        if (jSONObject.has("delay_init_fragment")) {
            model.isDelayInitFragment = jSONObject.optBoolean("delay_init_fragment");
        }
        if (jSONObject.has("boost_try_init_ttnet")) {
            model.boostTryInitTTNet = jSONObject.optBoolean("boost_try_init_ttnet");
        }
        if (jSONObject.has("try_turbo")) {
            model.tryTurbo = jSONObject.optBoolean("try_turbo");
        }
        if (jSONObject.has("clear_view_status")) {
            model.clearViewStatusEnable = jSONObject.optBoolean("clear_view_status");
        }
        return model;
    }

    public static LaunchBoostSettings.Model fromJsonReader(String json) {
        // A null string gives a Model with every default.
        if (json == null) {
            return new LaunchBoostSettings.Model();
        }
        return reader(new JsonReader(new StringReader(json)));
    }

    public static LaunchBoostSettings.Model reader(JsonReader jsonReader) {
        // Each field starts at its initializer; a key that appears twice in the stream keeps the
        // later value.
        LaunchBoostSettings.Model model = new LaunchBoostSettings.Model();
        if (jsonReader == null) {
            return model;
        }
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if ("early_preload_feed_data".equals(nextName)) {
                    model.earlyPreloadFeedData = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("async_inflate_view".equals(nextName)) {
                    model.asyncInflateView = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("boost_downloader_manager_holder".equals(nextName)) {
                    model.boostDownloaderManagerHolder = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("boost_others".equals(nextName)) {
                    model.boostOthers = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("async_inflate_docker".equals(nextName)) {
                    model.asyncInflateDocker = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("launcher_authority_query_interval".equals(nextName)) {
                    model.launcherAuthorityQueryInterval = CommentUtils.readLongSafe(jsonReader);
                } else if ("boost_main_presenter".equals(nextName)) {
                    model.boostMainPresenter = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("boost_drawable".equals(nextName)) {
                    model.boostDrawable = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("register_mobile_flow_service_delay_time".equals(nextName)) {
                    model.registerMobileFlowServiceDelayTime = CommentUtils.readLongSafe(jsonReader);
                } else if ("async_upload_log".equals(nextName)) {
                    model.asyncUploadLog = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("delay_init_fragment".equals(nextName)) {
                    model.isDelayInitFragment = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("boost_try_init_ttnet".equals(nextName)) {
                    model.boostTryInitTTNet = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("try_turbo".equals(nextName)) {
                    model.tryTurbo = CommentUtils.readBooleanSafe(jsonReader);
                } else if ("clear_view_status".equals(nextName)) {
                    model.clearViewStatusEnable = CommentUtils.readBooleanSafe(jsonReader);
                } else {
                    // Skipping unknown values keeps the reader positioned on the next name;
                    // without it nextName would fail on the unread value.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return model;
    }
}

/*
 * Converts a flat configuration of twenty settings between its model object and JSON. The settings
 * are fifteen booleans, four ints and one long, history_report_time_threshold. fromNorteMex parses
 * the text into a JSONObject and delegates to fromJSONObject, fromJsonReader streams it through
 * reader, and toNorteMex writes through toJSONObject. All three methods cover the same twenty
 * keys, so a new setting must be added to each of them or it will not round-trip. Several keys
 * differ from their field names, such as main_switch_v3 for mainSwitch, so renaming a field must
 * keep its key.
 */
package com.bytedance.cynelix.setting.model;

import android.util.JsonReader;

import app.common.util.CommentUtils;
import app.factor.config.MinimalismConfigV3;
import nortemex.NorteMexAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter holds no state; every conversion method is static and builds a new model object or
 * JSONObject on each call.
 */
public class MinimalismConfigV3$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null when the JSONObject constructor throws JSONException; the other read path never
     * returns null.
     */
    public static MinimalismConfigV3 fromNorteMex(String json) {
        MinimalismConfigV3 localMinimalismConfigV3 = null;
        try {
            localMinimalismConfigV3 = fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localMinimalismConfigV3;
    }

    /**
     * Each key is tested with has before reading, so a missing key keeps the value set by new
     * MinimalismConfigV3(). A present key always assigns, so a value that cannot be read as its
     * type sets false or 0 instead of keeping the default.
     */
    public static MinimalismConfigV3 fromJSONObject(JSONObject paramJSONObject) {
        MinimalismConfigV3 localMinimalismConfigV3 = new MinimalismConfigV3();
        if (paramJSONObject.has("delay_show_update_dialog")) {
            // optBoolean accepts a JSON boolean or the string "true" or "false" in any case. Any
            // other value, such as 1, gives false.
            localMinimalismConfigV3.delayShowUpdateDialog = paramJSONObject.optBoolean("delay_show_update_dialog");
        }
        if (paramJSONObject.has("disable_tiktok_dynamic_cover")) {
            localMinimalismConfigV3.disableTikTokDynamicCover = paramJSONObject.optBoolean("disable_tiktok_dynamic_cover");
        }
        if (paramJSONObject.has("ad_disable_video_preload")) {
            localMinimalismConfigV3.disableADVideoPreload = paramJSONObject.optBoolean("ad_disable_video_preload");
        }
        if (paramJSONObject.has("tiktok_preload_buffering_percent")) {
            // optInt truncates numbers and parses numeric strings, so 75.9 and "75.9" both give
            // 75, while "abc" gives 0.
            localMinimalismConfigV3.tiktokPreloadBufferingPercent = paramJSONObject.optInt("tiktok_preload_buffering_percent");
        }
        if (paramJSONObject.has("disable_live_preview")) {
            localMinimalismConfigV3.disableLivePreview = paramJSONObject.optBoolean("disable_live_preview");
        }
        if (paramJSONObject.has("enable_history_report_threshold_opt")) {
            localMinimalismConfigV3.enableHistoryReportThresholdOpt = paramJSONObject.optBoolean("enable_history_report_threshold_opt");
        }
        if (paramJSONObject.has("history_report_count_threshold")) {
            localMinimalismConfigV3.historyReportCountThreshold = paramJSONObject.optInt("history_report_count_threshold");
        }
        if (paramJSONObject.has("tiktok_settle_duration")) {
            localMinimalismConfigV3.tiktokViewPagerSettleDuration = paramJSONObject.optInt("tiktok_settle_duration");
        }
        if (paramJSONObject.has("tiktok_preload_size")) {
            localMinimalismConfigV3.tiktokPreloadSize = paramJSONObject.optInt("tiktok_preload_size");
        }
        if (paramJSONObject.has("disable_sound_effect")) {
            localMinimalismConfigV3.disableSoundEffect = paramJSONObject.optBoolean("disable_sound_effect");
        }
        if (paramJSONObject.has("main_switch_v3")) {
            // The key carries a _v3 suffix that the field name lacks, and the writer uses the same
            // key, so the two stay paired.
            localMinimalismConfigV3.mainSwitch = paramJSONObject.optBoolean("main_switch_v3");
        }
        if (paramJSONObject.has("tt_huoshan_detail_memory_optimization")) {
            localMinimalismConfigV3.tiktokImageMemoryOptimization = paramJSONObject.optBoolean("tt_huoshan_detail_memory_optimization");
        }
        if (paramJSONObject.has("disable_ad_auto_play")) {
            localMinimalismConfigV3.disableAdAutoPlay = paramJSONObject.optBoolean("disable_ad_auto_play");
        }
        if (paramJSONObject.has("interrupt_download_offline_pool_images")) {
            localMinimalismConfigV3.interruptDownloadOfflinePoolImages = paramJSONObject.optBoolean("interrupt_download_offline_pool_images");
        }
        if (paramJSONObject.has("disable_video_fullscreen_cover_preload")) {
            localMinimalismConfigV3.disableVideoFullscreenCoverPreload = paramJSONObject.optBoolean("disable_video_fullscreen_cover_preload");
        }
        if (paramJSONObject.has("disable_avatar_show_living_animation")) {
            localMinimalismConfigV3.disableAvatarShowLivingAnimation = paramJSONObject.optBoolean("disable_avatar_show_living_animation");
        }
        if (paramJSONObject.has("history_report_time_threshold")) {
            // This is the only long value. It is read through CommentUtils.optLong rather than
            // optInt, and its reader counterpart uses readLongSafe.
            localMinimalismConfigV3.historyReportTimeThreshold = CommentUtils.optLong(paramJSONObject, "history_report_time_threshold");
        }
        if (paramJSONObject.has("article_video_anim_opt")) {
            localMinimalismConfigV3.articleVideoAnimOpt = paramJSONObject.optBoolean("article_video_anim_opt");
        }
        if (paramJSONObject.has("disable_ad_auto_play_onscroll")) {
            localMinimalismConfigV3.disableAdAutoPlayOnScroll = paramJSONObject.optBoolean("disable_ad_auto_play_onscroll");
        }
        if (paramJSONObject.has("disable_preload_learning_live")) {
            // The key and the field name are spelled differently here. The reader and the writer
            // use the same key string, so any change must touch all three places.
            localMinimalismConfigV3.disablePreloadLeaningLive = paramJSONObject.optBoolean("disable_preload_learning_live");
        }
        return localMinimalismConfigV3;
    }

    /**
     * A null string returns a freshly constructed config rather than null, so this path always
     * yields an object.
     */
    public static MinimalismConfigV3 fromJsonReader(String jsonStr) {
        MinimalismConfigV3 localMinimalismConfigV3 = new MinimalismConfigV3();
        if (jsonStr != null) {
            localMinimalismConfigV3 = reader(new JsonReader(new StringReader(jsonStr)));
        }
        return localMinimalismConfigV3;
    }

    /**
     * Streams one object and compares each name against the twenty keys in the same order as
     * fromJSONObject. Only the first match applies, and a key that matches none of them is
     * skipped. If a key appears twice, the later value overwrites the earlier one.
     */
    public static MinimalismConfigV3 reader(JsonReader jsonReader) {
        MinimalismConfigV3 localMinimalismConfigV3 = new MinimalismConfigV3();
        if (jsonReader == null) {
            return localMinimalismConfigV3;
        }
        try {
            // Android's JsonReader throws IllegalStateException from beginObject when the text is
            // not an object, and that exception is not caught below. Only IOException, including
            // malformed-JSON errors, is handled.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                boolean bool = "delay_show_update_dialog".equals(name);
                if (bool) {
                    localMinimalismConfigV3.delayShowUpdateDialog = CommentUtils.readBooleanSafe(jsonReader);
                } else {
                    bool = "disable_tiktok_dynamic_cover".equals(name);
                    // The variable i is shared by the four int branches and only carries the value
                    // from readIntSafe into the field.
                    int i;
                    if (bool) {
                        localMinimalismConfigV3.disableTikTokDynamicCover = CommentUtils.readBooleanSafe(jsonReader);
                    } else {
                        bool = "ad_disable_video_preload".equals(name);
                        if (bool) {
                            localMinimalismConfigV3.disableADVideoPreload = CommentUtils.readBooleanSafe(jsonReader);
                        } else {
                            bool = "tiktok_preload_buffering_percent".equals(name);
                            if (bool) {
                                // Unlike fromJSONObject, this path converts values through
                                // CommentUtils helpers, so the handling of strings or fractions
                                // can differ between the two paths.
                                i = CommentUtils.readIntSafe(jsonReader);
                                localMinimalismConfigV3.tiktokPreloadBufferingPercent = i;
                            } else {
                                bool = "disable_live_preview".equals(name);
                                if (bool) {
                                    localMinimalismConfigV3.disableLivePreview = CommentUtils.readBooleanSafe(jsonReader);
                                } else {
                                    bool = "enable_history_report_threshold_opt".equals(name);
                                    if (bool) {
                                        localMinimalismConfigV3.enableHistoryReportThresholdOpt = CommentUtils.readBooleanSafe(jsonReader);
                                    } else {
                                        bool = "history_report_count_threshold".equals(name);
                                        if (bool) {
                                            i = CommentUtils.readIntSafe(jsonReader);
                                            localMinimalismConfigV3.historyReportCountThreshold = i;
                                        } else {
                                            bool = "tiktok_settle_duration".equals(name);
                                            if (bool) {
                                                i = CommentUtils.readIntSafe(jsonReader);
                                                localMinimalismConfigV3.tiktokViewPagerSettleDuration = i;
                                            } else {
                                                bool = "tiktok_preload_size".equals(name);
                                                if (bool) {
                                                    i = CommentUtils.readIntSafe(jsonReader);
                                                    localMinimalismConfigV3.tiktokPreloadSize = i;
                                                } else {
                                                    bool = "disable_sound_effect".equals(name);
                                                    if (bool) {
                                                        localMinimalismConfigV3.disableSoundEffect = CommentUtils.readBooleanSafe(jsonReader);
                                                    } else {
                                                        bool = "main_switch_v3".equals(name);
                                                        if (bool) {
                                                            // In each boolean branch, readBooleanSafe must
                                                            // consume exactly one value. This keeps the next
                                                            // nextName call on a name token.
                                                            localMinimalismConfigV3.mainSwitch = CommentUtils.readBooleanSafe(jsonReader);
                                                        } else {
                                                            bool = "tt_huoshan_detail_memory_optimization".equals(name);
                                                            if (bool) {
                                                                localMinimalismConfigV3.tiktokImageMemoryOptimization = CommentUtils.readBooleanSafe(jsonReader);
                                                            } else {
                                                                bool = "disable_ad_auto_play".equals(name);
                                                                if (bool) {
                                                                    localMinimalismConfigV3.disableAdAutoPlay = CommentUtils.readBooleanSafe(jsonReader);
                                                                } else {
                                                                    bool = "interrupt_download_offline_pool_images".equals(name);
                                                                    if (bool) {
                                                                        localMinimalismConfigV3.interruptDownloadOfflinePoolImages = CommentUtils.readBooleanSafe(jsonReader);
                                                                    } else {
                                                                        bool = "disable_video_fullscreen_cover_preload".equals(name);
                                                                        if (bool) {
                                                                            localMinimalismConfigV3.disableVideoFullscreenCoverPreload = CommentUtils.readBooleanSafe(jsonReader);
                                                                        } else {
                                                                            bool = "disable_avatar_show_living_animation".equals(name);
                                                                            if (bool) {
                                                                                localMinimalismConfigV3.disableAvatarShowLivingAnimation = CommentUtils.readBooleanSafe(jsonReader);
                                                                            } else {
                                                                                bool = "history_report_time_threshold".equals(name);
                                                                                if (bool) {
                                                                                    // The long value uses readLongSafe here, so values
                                                                                    // beyond the int range keep their full width on this
                                                                                    // path as well.
                                                                                    localMinimalismConfigV3.historyReportTimeThreshold = CommentUtils.readLongSafe(jsonReader);
                                                                                } else {
                                                                                    bool = "article_video_anim_opt".equals(name);
                                                                                    if (bool) {
                                                                                        localMinimalismConfigV3.articleVideoAnimOpt = CommentUtils.readBooleanSafe(jsonReader);
                                                                                    } else {
                                                                                        bool = "disable_ad_auto_play_onscroll".equals(name);
                                                                                        if (bool) {
                                                                                            localMinimalismConfigV3.disableAdAutoPlayOnScroll = CommentUtils.readBooleanSafe(jsonReader);
                                                                                        } else {
                                                                                            bool = "disable_preload_learning_live".equals(name);
                                                                                            if (bool) {
                                                                                                localMinimalismConfigV3.disablePreloadLeaningLive = CommentUtils.readBooleanSafe(jsonReader);
                                                                                            } else {
                                                                                                // Skipping unknown values keeps the stream
                                                                                                // positioned on the next name. Without it, the
                                                                                                // following nextName call would throw.
                                                                                                jsonReader.skipValue();
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Consumes the closing brace. The reader ends after the object, and nothing further in
            // the text is checked.
            jsonReader.endObject();
        } catch (IOException e) {
            // On IOException the method returns the config with whatever fields were assigned
            // before the failure, and the rest keep their defaults.
            e.printStackTrace();
        }
        return localMinimalismConfigV3;
    }

    /**
     * toJSONObject returns null for a null config, so this method needs a non-null argument.
     */
    public static String toNorteMex(MinimalismConfigV3 paramMinimalismConfigV3) {
        return toJSONObject(paramMinimalismConfigV3).toString();
    }

    /**
     * All twenty fields are written unconditionally, so the output always contains every key, and
     * defaults appear as false or 0.
     */
    public static JSONObject toJSONObject(MinimalismConfigV3 paramMinimalismConfigV3) {
        if (paramMinimalismConfigV3 == null) {
            return null;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("delay_show_update_dialog", paramMinimalismConfigV3.delayShowUpdateDialog);
            localJSONObject.put("disable_tiktok_dynamic_cover", paramMinimalismConfigV3.disableTikTokDynamicCover);
            localJSONObject.put("ad_disable_video_preload", paramMinimalismConfigV3.disableADVideoPreload);
            // The int settings are written as JSON numbers, which optInt and readIntSafe read back
            // unchanged.
            localJSONObject.put("tiktok_preload_buffering_percent", paramMinimalismConfigV3.tiktokPreloadBufferingPercent);
            localJSONObject.put("disable_live_preview", paramMinimalismConfigV3.disableLivePreview);
            localJSONObject.put("enable_history_report_threshold_opt", paramMinimalismConfigV3.enableHistoryReportThresholdOpt);
            localJSONObject.put("history_report_count_threshold", paramMinimalismConfigV3.historyReportCountThreshold);
            localJSONObject.put("tiktok_settle_duration", paramMinimalismConfigV3.tiktokViewPagerSettleDuration);
            localJSONObject.put("tiktok_preload_size", paramMinimalismConfigV3.tiktokPreloadSize);
            localJSONObject.put("disable_sound_effect", paramMinimalismConfigV3.disableSoundEffect);
            localJSONObject.put("main_switch_v3", paramMinimalismConfigV3.mainSwitch);
            localJSONObject.put("tt_huoshan_detail_memory_optimization", paramMinimalismConfigV3.tiktokImageMemoryOptimization);
            localJSONObject.put("disable_ad_auto_play", paramMinimalismConfigV3.disableAdAutoPlay);
            localJSONObject.put("interrupt_download_offline_pool_images", paramMinimalismConfigV3.interruptDownloadOfflinePoolImages);
            localJSONObject.put("disable_video_fullscreen_cover_preload", paramMinimalismConfigV3.disableVideoFullscreenCoverPreload);
            localJSONObject.put("disable_avatar_show_living_animation", paramMinimalismConfigV3.disableAvatarShowLivingAnimation);
            // The long is written with put(String, long), so it keeps its full value in the output
            // text.
            localJSONObject.put("history_report_time_threshold", paramMinimalismConfigV3.historyReportTimeThreshold);
            localJSONObject.put("article_video_anim_opt", paramMinimalismConfigV3.articleVideoAnimOpt);
            localJSONObject.put("disable_ad_auto_play_onscroll", paramMinimalismConfigV3.disableAdAutoPlayOnScroll);
            localJSONObject.put("disable_preload_learning_live", paramMinimalismConfigV3.disablePreloadLeaningLive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        // Map.put replaces any adapter already registered for MinimalismConfigV3.
        paramMap.put(MinimalismConfigV3.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast is unchecked, so passing any other type fails with ClassCastException.
        return toNorteMex((MinimalismConfigV3) paramObject);
    }
}

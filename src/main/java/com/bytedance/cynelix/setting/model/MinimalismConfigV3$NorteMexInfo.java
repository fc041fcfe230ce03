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
 * Converts MinimalismConfigV3, a flat set of booleans, ints and one long. Every key appears in
 * fromJSONObject, reader and toJSONObject; a key added to only some of them is lost on a round
 * trip.
 */
public class MinimalismConfigV3$NorteMexInfo
        implements NorteMexAdapter {
    /**
     * Returns null when the text does not parse as a JSON object. fromJsonReader instead returns a
     * default instance for null input.
     */
    public static MinimalismConfigV3 fromNorteMex(String str) {
        MinimalismConfigV3 localMinimalismConfigV3 = null;
        try {
            JSONObject localJSONObject = new JSONObject(str);
            localMinimalismConfigV3 = fromJSONObject(localJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localMinimalismConfigV3;
    }

    public static MinimalismConfigV3 fromJSONObject(JSONObject paramJSONObject) {
        MinimalismConfigV3 localMinimalismConfigV3 = new MinimalismConfigV3();
        // Each has() guard keeps the constructor default for an absent key. A present value of
        // another type still overwrites it: optBoolean yields false unless the value is a boolean
        // or the string "true", and optInt yields 0 for non-numbers.
        if (paramJSONObject.has("delay_show_update_dialog")) {
            localMinimalismConfigV3.delayShowUpdateDialog = paramJSONObject.optBoolean("delay_show_update_dialog");
        }
        if (paramJSONObject.has("disable_tiktok_dynamic_cover")) {
            localMinimalismConfigV3.disableTikTokDynamicCover = paramJSONObject.optBoolean("disable_tiktok_dynamic_cover");
        }
        if (paramJSONObject.has("ad_disable_video_preload")) {
            // The key "ad_disable_video_preload" fills disableADVideoPreload; key and field words
            // are in a different order.
            localMinimalismConfigV3.disableADVideoPreload = paramJSONObject.optBoolean("ad_disable_video_preload");
        }
        if (paramJSONObject.has("tiktok_preload_buffering_percent")) {
            // optInt truncates, so 12.8 gives 12. No range check is applied, so values below 0 or
            // above 100 pass through unchanged.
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
            // The key "tiktok_settle_duration" fills tiktokViewPagerSettleDuration, so search by
            // key when tracing this setting.
            localMinimalismConfigV3.tiktokViewPagerSettleDuration = paramJSONObject.optInt("tiktok_settle_duration");
        }
        if (paramJSONObject.has("tiktok_preload_size")) {
            localMinimalismConfigV3.tiktokPreloadSize = paramJSONObject.optInt("tiktok_preload_size");
        }
        if (paramJSONObject.has("disable_sound_effect")) {
            localMinimalismConfigV3.disableSoundEffect = paramJSONObject.optBoolean("disable_sound_effect");
        }
        if (paramJSONObject.has("main_switch_v3")) {
            // The key carries a "_v3" suffix, while the field is plain mainSwitch.
            localMinimalismConfigV3.mainSwitch = paramJSONObject.optBoolean("main_switch_v3");
        }
        if (paramJSONObject.has("tt_huoshan_detail_memory_optimization")) {
            // The key "tt_huoshan_detail_memory_optimization" fills tiktokImageMemoryOptimization.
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
            // This is the only long field. It is read through CommentUtils.optLong rather than
            // optInt, whose int result cannot hold values above 2147483647.
            localMinimalismConfigV3.historyReportTimeThreshold = CommentUtils.optLong(paramJSONObject, "history_report_time_threshold");
        }
        if (paramJSONObject.has("article_video_anim_opt")) {
            localMinimalismConfigV3.articleVideoAnimOpt = paramJSONObject.optBoolean("article_video_anim_opt");
        }
        if (paramJSONObject.has("disable_ad_auto_play_onscroll")) {
            localMinimalismConfigV3.disableAdAutoPlayOnScroll = paramJSONObject.optBoolean("disable_ad_auto_play_onscroll");
        }
        if (paramJSONObject.has("disable_preload_learning_live")) {
            // The key "disable_preload_learning_live" fills disablePreloadLeaningLive.
            localMinimalismConfigV3.disablePreloadLeaningLive = paramJSONObject.optBoolean("disable_preload_learning_live");
        }
        return localMinimalismConfigV3;
    }

    public static MinimalismConfigV3 fromJsonReader(String jsonStr) {
        MinimalismConfigV3 localMinimalismConfigV3 = new MinimalismConfigV3();
        // A null string gives a default config, never null.
        if (jsonStr != null) {
            StringReader localStringReader = new StringReader(jsonStr);
            localMinimalismConfigV3 = reader(new JsonReader(localStringReader));
        }
        return localMinimalismConfigV3;
    }

    public static MinimalismConfigV3 reader(JsonReader jsonReader) {
        MinimalismConfigV3 localMinimalismConfigV3 = new MinimalismConfigV3();
        if (jsonReader == null) {
            return localMinimalismConfigV3;
        }
        try {
            // Syntax errors surface as IOException and are caught below. The config then comes
            // back with whatever fields were read before the error.
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Keys are compared in a fixed chain. The first match decides which read call
                // consumes the value, and a repeated key overwrites the earlier value.
                String str = jsonReader.nextName();
                String strDelayShowUpdateDialog = "delay_show_update_dialog";
                boolean bool = strDelayShowUpdateDialog.equals(str);
                if (bool) {
                    boolean isDelayShowUpdateDialog = CommentUtils.readBooleanSafe(jsonReader);
                    localMinimalismConfigV3.delayShowUpdateDialog = isDelayShowUpdateDialog;
                } else {
                    String strDisableTikTokDynamicCover = "disable_tiktok_dynamic_cover";
                    bool = strDisableTikTokDynamicCover.equals(str);
                    int i;
                    if (bool) {
                        boolean bool3 = CommentUtils.readBooleanSafe(jsonReader);
                        localMinimalismConfigV3.disableTikTokDynamicCover = bool3;
                    } else {
                        String strAdDisableVideoPreload = "ad_disable_video_preload";
                        bool = strAdDisableVideoPreload.equals(str);
                        if (bool) {
                            boolean bool5 = CommentUtils.readBooleanSafe(jsonReader);
                            localMinimalismConfigV3.disableADVideoPreload = bool5;
                        } else {
                            String strTiktokPreloadBufferingPercent = "tiktok_preload_buffering_percent";
                            bool = strTiktokPreloadBufferingPercent.equals(str);
                            if (bool) {
                                // Int fields use readIntSafe and boolean fields use
                                // readBooleanSafe. The helper must match the field type.
                                i = CommentUtils.readIntSafe(jsonReader);
                                localMinimalismConfigV3.tiktokPreloadBufferingPercent = i;
                            } else {
                                String strDisableLivePreview = "disable_live_preview";
                                bool = strDisableLivePreview.equals(str);
                                if (bool) {
                                    boolean bool7 = CommentUtils.readBooleanSafe(jsonReader);
                                    localMinimalismConfigV3.disableLivePreview = bool7;
                                } else {
                                    String strEnableHistoryReportThresholdOpt = "enable_history_report_threshold_opt";
                                    bool = strEnableHistoryReportThresholdOpt.equals(str);
                                    if (bool) {
                                        boolean bool9 = CommentUtils.readBooleanSafe(jsonReader);
                                        localMinimalismConfigV3.enableHistoryReportThresholdOpt = bool9;
                                    } else {
                                        String strHistoryReportCountThreshold = "history_report_count_threshold";
                                        bool = strHistoryReportCountThreshold.equals(str);
                                        if (bool) {
                                            i = CommentUtils.readIntSafe(jsonReader);
                                            localMinimalismConfigV3.historyReportCountThreshold = i;
                                        } else {
                                            String strTiktokSettleDuration = "tiktok_settle_duration";
                                            bool = strTiktokSettleDuration.equals(str);
                                            if (bool) {
                                                i = CommentUtils.readIntSafe(jsonReader);
                                                localMinimalismConfigV3.tiktokViewPagerSettleDuration = i;
                                            } else {
                                                String strTiktokPreloadSize = "tiktok_preload_size";
                                                bool = strTiktokPreloadSize.equals(str);
                                                if (bool) {
                                                    i = CommentUtils.readIntSafe(jsonReader);
                                                    localMinimalismConfigV3.tiktokPreloadSize = i;
                                                } else {
                                                    String strDisableSoundEffect = "disable_sound_effect";
                                                    bool = strDisableSoundEffect.equals(str);
                                                    if (bool) {
                                                        boolean bool11 = CommentUtils.readBooleanSafe(jsonReader);
                                                        localMinimalismConfigV3.disableSoundEffect = bool11;
                                                    } else {
                                                        String strMainSwitchV3 = "main_switch_v3";
                                                        bool = strMainSwitchV3.equals(str);
                                                        if (bool) {
                                                            boolean bool13 = CommentUtils.readBooleanSafe(jsonReader);
                                                            localMinimalismConfigV3.mainSwitch = bool13;
                                                        } else {
                                                            String strTtHuoshanDetailMemoryOptimization = "tt_huoshan_detail_memory_optimization";
                                                            bool = strTtHuoshanDetailMemoryOptimization.equals(str);
                                                            if (bool) {
                                                                boolean bool15 = CommentUtils.readBooleanSafe(jsonReader);
                                                                localMinimalismConfigV3.tiktokImageMemoryOptimization = bool15;
                                                            } else {
                                                                String strDisableAdAutoPlay = "disable_ad_auto_play";
                                                                bool = strDisableAdAutoPlay.equals(str);
                                                                if (bool) {
                                                                    boolean bool17 = CommentUtils.readBooleanSafe(jsonReader);
                                                                    localMinimalismConfigV3.disableAdAutoPlay = bool17;
                                                                } else {
                                                                    String strInterruptDownloadOfflinePoolImages = "interrupt_download_offline_pool_images";
                                                                    bool = strInterruptDownloadOfflinePoolImages.equals(str);
                                                                    if (bool) {
                                                                        boolean bool19 = CommentUtils.readBooleanSafe(jsonReader);
                                                                        localMinimalismConfigV3.interruptDownloadOfflinePoolImages = bool19;
                                                                    } else {
                                                                        String strDisableVideoFullscreenCoverPreload = "disable_video_fullscreen_cover_preload";
                                                                        bool = strDisableVideoFullscreenCoverPreload.equals(str);
                                                                        if (bool) {
                                                                            boolean bool21 = CommentUtils.readBooleanSafe(jsonReader);
                                                                            localMinimalismConfigV3.disableVideoFullscreenCoverPreload = bool21;
                                                                        } else {
                                                                            String strDisableAvatarShowLivingAnimation = "disable_avatar_show_living_animation";
                                                                            bool = strDisableAvatarShowLivingAnimation.equals(str);
                                                                            if (bool) {
                                                                                boolean bool23 = CommentUtils.readBooleanSafe(jsonReader);
                                                                                localMinimalismConfigV3.disableAvatarShowLivingAnimation = bool23;
                                                                            } else {
                                                                                String strHistoryReportTimeThreshold = "history_report_time_threshold";
                                                                                bool = strHistoryReportTimeThreshold.equals(str);
                                                                                if (bool) {
                                                                                    // The only long field is read with readLongSafe,
                                                                                    // matching the long it is stored in.
                                                                                    long l = CommentUtils.readLongSafe(jsonReader);
                                                                                    localMinimalismConfigV3.historyReportTimeThreshold = l;
                                                                                } else {
                                                                                    String strArticleVideoAnimOpt = "article_video_anim_opt";
                                                                                    bool = strArticleVideoAnimOpt.equals(str);
                                                                                    if (bool) {
                                                                                        boolean bool25 = CommentUtils.readBooleanSafe(jsonReader);
                                                                                        localMinimalismConfigV3.articleVideoAnimOpt = bool25;
                                                                                    } else {
                                                                                        String strDisableAdAutoPlayOnscroll = "disable_ad_auto_play_onscroll";
                                                                                        bool = strDisableAdAutoPlayOnscroll.equals(str);
                                                                                        if (bool) {
                                                                                            boolean bool27 = CommentUtils.readBooleanSafe(jsonReader);
                                                                                            localMinimalismConfigV3.disableAdAutoPlayOnScroll = bool27;
                                                                                        } else {
                                                                                            String strDisablePreloadLearningLive = "disable_preload_learning_live";
                                                                                            bool = strDisablePreloadLearningLive.equals(str);
                                                                                            if (bool) {
                                                                                                boolean bool29 = CommentUtils.readBooleanSafe(jsonReader);
                                                                                                localMinimalismConfigV3.disablePreloadLeaningLive = bool29;
                                                                                            } else {
                                                                                                // skipValue consumes the whole unknown value, nested
                                                                                                // arrays or objects included, so the loop stays on
                                                                                                // the next name.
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
            // endObject leaves the reader just past this object, which matters when it sits inside
            // a larger document.
            jsonReader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return localMinimalismConfigV3;
    }

    public static String toNorteMex(MinimalismConfigV3 paramMinimalismConfigV3) {
        return toJSONObject(paramMinimalismConfigV3).toString();
    }

    public static JSONObject toJSONObject(MinimalismConfigV3 paramMinimalismConfigV3) {
        if (paramMinimalismConfigV3 == null) {
            return null;
        }
        // All twenty fields are written unconditionally. The output always has the full key set,
        // with defaults for anything never parsed.
        JSONObject localJSONObject = new JSONObject();
        try {
            boolean bool1 = paramMinimalismConfigV3.delayShowUpdateDialog;
            localJSONObject.put("delay_show_update_dialog", bool1);
            boolean bool2 = paramMinimalismConfigV3.disableTikTokDynamicCover;
            localJSONObject.put("disable_tiktok_dynamic_cover", bool2);
            boolean bool3 = paramMinimalismConfigV3.disableADVideoPreload;
            localJSONObject.put("ad_disable_video_preload", bool3);
            int i = paramMinimalismConfigV3.tiktokPreloadBufferingPercent;
            localJSONObject.put("tiktok_preload_buffering_percent", i);
            boolean bool4 = paramMinimalismConfigV3.disableLivePreview;
            localJSONObject.put("disable_live_preview", bool4);
            boolean bool5 = paramMinimalismConfigV3.enableHistoryReportThresholdOpt;
            localJSONObject.put("enable_history_report_threshold_opt", bool5);
            int j = paramMinimalismConfigV3.historyReportCountThreshold;
            localJSONObject.put("history_report_count_threshold", j);
            int k = paramMinimalismConfigV3.tiktokViewPagerSettleDuration;
            localJSONObject.put("tiktok_settle_duration", k);
            int m = paramMinimalismConfigV3.tiktokPreloadSize;
            localJSONObject.put("tiktok_preload_size", m);
            boolean bool6 = paramMinimalismConfigV3.disableSoundEffect;
            localJSONObject.put("disable_sound_effect", bool6);
            boolean bool7 = paramMinimalismConfigV3.mainSwitch;
            localJSONObject.put("main_switch_v3", bool7);
            boolean bool8 = paramMinimalismConfigV3.tiktokImageMemoryOptimization;
            localJSONObject.put("tt_huoshan_detail_memory_optimization", bool8);
            boolean bool9 = paramMinimalismConfigV3.disableAdAutoPlay;
            localJSONObject.put("disable_ad_auto_play", bool9);
            boolean bool10 = paramMinimalismConfigV3.interruptDownloadOfflinePoolImages;
            localJSONObject.put("interrupt_download_offline_pool_images", bool10);
            boolean bool11 = paramMinimalismConfigV3.disableVideoFullscreenCoverPreload;
            localJSONObject.put("disable_video_fullscreen_cover_preload", bool11);
            boolean bool12 = paramMinimalismConfigV3.disableAvatarShowLivingAnimation;
            localJSONObject.put("disable_avatar_show_living_animation", bool12);
            long l = paramMinimalismConfigV3.historyReportTimeThreshold;
            // Stored as a long, so values beyond the int range keep their size in the output.
            localJSONObject.put("history_report_time_threshold", l);
            boolean bool13 = paramMinimalismConfigV3.articleVideoAnimOpt;
            localJSONObject.put("article_video_anim_opt", bool13);
            boolean bool14 = paramMinimalismConfigV3.disableAdAutoPlayOnScroll;
            localJSONObject.put("disable_ad_auto_play_onscroll", bool14);
            boolean bool15 = paramMinimalismConfigV3.disablePreloadLeaningLive;
            localJSONObject.put("disable_preload_learning_live", bool15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return localJSONObject;
    }

    @Override
    public void collectorNorteMexMap(Map<Class<?>, Class<?>> paramMap) {
        // Registers MinimalismConfigV3 against this adapter class for lookups by model class.
        paramMap.put(MinimalismConfigV3.class, getClass());
    }

    @Override
    public String toJson(Object paramObject) {
        // The cast throws ClassCastException for anything that is not a MinimalismConfigV3.
        MinimalismConfigV3 localMinimalismConfigV3 = (MinimalismConfigV3) paramObject;
        return toNorteMex(localMinimalismConfigV3);
    }
}

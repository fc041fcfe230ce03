/*
 * Implements TiktokLocalSetting through static SettingsManager2 calls instead of a Storage object.
 * Getters call readLocalSetting with an integer id and the key string. Setters first turn the
 * value into a string using the converter AppUtils returns for its boxed type. They then pass the
 * id, the key, that string and the raw value to writeSetting. For each key, the getter and the
 * setter pass the same integer id. The key strings equal those in the Storage-backed class, so
 * both map every setting to one name.
 */
package com.bytedance.smallvideo.settings;

import android.content.SharedPreferences;

import lib.common.settings.core.SettingsMigration;
import lib.common.settings.core.cache.SettingsCache;
import lib.platform.settings.core.guard.ReadyGuard;
import app.settings6.SettingsManager2;
import app.util3.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TiktokLocalSetting$$ImplX implements TiktokLocalSetting {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private SharedPreferences mMigrationRecorder;
    private SharedPreferences.Editor mMigrationRecorderEdit;
    private SettingsMigration mMigration;

    /**
     * The constructor runs ReadyGuard.init first and takes no storage, because reads and writes go
     * through static SettingsManager2 calls.
     */
    public TiktokLocalSetting$$ImplX() {
        ReadyGuard.init();
        throw null;
    }

    @Override
    public int getGoShortVideoCount() {
        Map<String, Object> cache = SettingsCache.CACHE;
        // This id and key are the same pair that setGoShortVideoCount hands to writeSetting, so
        // change the two together.
        SettingsManager2.readLocalSetting(1396726808, "go_short_video_count");
        throw null;
    }

    @Override
    public boolean getIsInHotsoonDetail() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(-1077831020, "is_in_hotsoon_detail");
        throw null;
    }

    @Override
    public boolean getIsTiktokPublishedFromTop() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(541115048, "is_tiktok_published_from_top");
        throw null;
    }

    @Override
    public long getLastMonitorTime() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(-11313349, "last_short_video_monitor_time");
        throw null;
    }

    @Override
    public int getLastShareChannel() {
        Map<String, Object> cache = SettingsCache.CACHE;
        // The id 704590789 for last_success_channel also appears in setLastShareChannel. Each of
        // the eleven keys here has its own id, shared only by its getter and setter.
        SettingsManager2.readLocalSetting(704590789, "last_success_channel");
        throw null;
    }

    @Override
    public boolean getShortVideoFailFlag() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(-1317911137, "short_video_fail_flag");
        throw null;
    }

    @Override
    public String getShortVideoTtCoverInfo() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(539964423, "short_video_tt_cover_info");
        throw null;
    }

    @Override
    public long getTotalShortVideoTime() {
        Map<String, Object> cache = SettingsCache.CACHE;
        // The key is end_short_video_time, matching setTotalShortVideoTime and the Storage-backed
        // class despite the method name.
        SettingsManager2.readLocalSetting(702204223, "end_short_video_time");
        throw null;
    }

    @Override
    public boolean isOpenLocalTestPanel() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(-944416519, "open_local_test_panel");
        throw null;
    }

    @Override
    public boolean isOpenVideoDebugPanel() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(-2062510714, "open_video_debug_panel");
        throw null;
    }

    @Override
    public boolean isOpenedVoiceComment() {
        Map<String, Object> cache = SettingsCache.CACHE;
        SettingsManager2.readLocalSetting(1885493124, "open_voice_comment");
        throw null;
    }

    @Override
    public void setGoShortVideoCount(int value) {
        // valueJson starts as null. If getConverter or from throws, the empty catch swallows the
        // exception and the value stays null, yet writeSetting still receives the raw value as its
        // last argument.
        String valueJson = null;
        try {
            // The converter is looked up by the boxed class, Integer here, so value is autoboxed
            // before from sees it.
            valueJson = AppUtils.getConverter(Integer.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(1396726808, "go_short_video_count", valueJson, value);
        throw null;
    }

    @Override
    public void setIsInHotsoonDetail(boolean value) {
        String valueJson = null;
        try {
            // Boolean settings use the Boolean converter. Each boolean setter below repeats this
            // shape with only its id and key changed.
            valueJson = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(-1077831020, "is_in_hotsoon_detail", valueJson, value);
        throw null;
    }

    @Override
    public void setIsTiktokPublishedFromTop(boolean value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(541115048, "is_tiktok_published_from_top", valueJson, value);
        throw null;
    }

    @Override
    public void setLastMonitorTime(long value) {
        String valueJson = null;
        try {
            // Long values go through the Long converter, and setLastMonitorTime and
            // setTotalShortVideoTime share this path.
            valueJson = AppUtils.getConverter(Long.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(-11313349, "last_short_video_monitor_time", valueJson, value);
        throw null;
    }

    @Override
    public void setLastShareChannel(int value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Integer.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(704590789, "last_success_channel", valueJson, value);
        throw null;
    }

    @Override
    public void setOpenLocalTestPanel(boolean value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(-944416519, "open_local_test_panel", valueJson, value);
        throw null;
    }

    @Override
    public void setOpenVideoDebugPanel(boolean value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(-2062510714, "open_video_debug_panel", valueJson, value);
        throw null;
    }

    @Override
    public void setOpenVoiceComment(boolean value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(1885493124, "open_voice_comment", valueJson, value);
        throw null;
    }

    @Override
    public void setShortVideoFailFlag(boolean value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(-1317911137, "short_video_fail_flag", valueJson, value);
        throw null;
    }

    @Override
    public void setShortVideoTtCoverInfo(String value) {
        String valueJson = null;
        try {
            // A null value is passed to from as is. Whether that gives null or throws depends on
            // the converter; either way writeSetting still receives value itself.
            valueJson = AppUtils.getConverter(String.class).from(value);
        } catch (Exception e) {}
        SettingsManager2.writeSetting(539964423, "short_video_tt_cover_info", valueJson, value);
        throw null;
    }

    @Override
    public void setTotalShortVideoTime(long value) {
        String valueJson = null;
        try {
            valueJson = AppUtils.getConverter(Long.class).from(value);
        } catch (Exception e) {}
        // This writes end_short_video_time with id 702204223, the same pair getTotalShortVideoTime
        // reads with.
        SettingsManager2.writeSetting(702204223, "end_short_video_time", valueJson, value);
        throw null;
    }
}

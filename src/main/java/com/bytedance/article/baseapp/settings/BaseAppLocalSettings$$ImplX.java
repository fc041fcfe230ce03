/*
 * Second implementation of BaseAppLocalSettings that goes through SettingsManager2, addressing
 * each setting by its key name together with a fixed integer that its setter and getter share.
 * Setters first turn the value into a string with the converter for its boxed type, then pass both
 * the string and the boxed value to writeSetting. Getters fetch GlobalStore.values and call
 * readLocalSetting with the same integer and key. The constructor runs ReadyGuard.init() before
 * anything else.
 */
package com.bytedance.article.baseapp.settings;

import android.content.SharedPreferences;

import font.scale.SettingsMigration;
import lib.platform.settings.core.guard.ReadyGuard;
import app.settings6.SettingsManager2;
import app.store.GlobalStore;
import app.util3.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseAppLocalSettings$$ImplX implements BaseAppLocalSettings {

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private SettingsMigration mMigration;
    private SharedPreferences mMigrationRecorder;
    private SharedPreferences.Editor mMigrationRecorderEdit;

    public BaseAppLocalSettings$$ImplX() {
        ReadyGuard.init();
        // Every member of this class ends in a NullPointerException.
        throw null;
    }

    /**
     * A converter failure is swallowed, leaving lastValue null, and writeSetting is still called
     * with the boxed value.
     */
    public void setAllowAppActivity(int allowAppActivity) {
        String lastValue = null;
        try {
            lastValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(allowAppActivity));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1364175016, "allow_app_activity", lastValue, Integer.valueOf(allowAppActivity));
        throw null;
    }

    /**
     * Uses the same integer and key as setAllowAppActivity.
     */
    public int getAllowAppActivity() {
        Map<String, Object> cache = GlobalStore.values;
        SettingsManager2.readLocalSetting(1364175016, "allow_app_activity");
        throw null;
    }

    /**
     * Same convert-then-write pattern, under "appdata_init_guard".
     */
    public void setInitGuard(int initGuard) {
        String lastValue = null;
        try {
            lastValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(initGuard));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(582129199, "appdata_init_guard", lastValue, Integer.valueOf(initGuard));
        throw null;
    }

    /**
     * Same integer and key as setInitGuard.
     */
    public int getInitGuard() {
        Map<String, Object> cache = GlobalStore.values;
        SettingsManager2.readLocalSetting(582129199, "appdata_init_guard");
        throw null;
    }

    /**
     * Converts through the Long converter before writing under "last_sync_entry_group_list_time".
     */
    public void setLastSyncEntryGroupListTime(long lastSyncEntryGroupListTime) {
        String lastValue = null;
        try {
            lastValue = AppUtils.getConverter(Long.class).from(Long.valueOf(lastSyncEntryGroupListTime));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1410346753, "last_sync_entry_group_list_time", lastValue, Long.valueOf(lastSyncEntryGroupListTime));
        throw null;
    }

    /**
     * Same integer and key as setLastSyncEntryGroupListTime.
     */
    public long getLastSyncEntryGroupListTime() {
        Map<String, Object> cache = GlobalStore.values;
        SettingsManager2.readLocalSetting(1410346753, "last_sync_entry_group_list_time");
        throw null;
    }

    /**
     * Converts through the Boolean converter; a failure again leaves lastValue null.
     */
    public void setHasShowLeftSlideGuide(boolean hasShowGuide) {
        String lastValue = null;
        try {
            lastValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(hasShowGuide));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(-323723218, "has_show_left_slide_guide", lastValue, Boolean.valueOf(hasShowGuide));
        throw null;
    }

    /**
     * Same integer and key as setHasShowLeftSlideGuide.
     */
    public boolean hasShowLeftSlideGuide() {
        Map<String, Object> cache = GlobalStore.values;
        SettingsManager2.readLocalSetting(-323723218, "has_show_left_slide_guide");
        throw null;
    }
}

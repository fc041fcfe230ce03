/*
 * A second implementation of the same settings that routes reads and writes through
 * SettingsManager instead of a Storage. The constructor first calls ReadyGuard.ensureReady. Each
 * getter passes SettingsManager.readLocalSetting a number and its key. Each setter converts the
 * value to a string with the converter for its boxed type, then hands the number, key, string and
 * raw value to SettingsManager.writeSetting. Each key is paired with one number, the same in its
 * getter and its setter.
 */
package com.bytedance.article.common.settings;

import android.content.SharedPreferences;

import app.settings.SettingsMigration;
import app.settings.manager.SettingsManager;
import lib.platform.settings.core.guard.ReadyGuard;
import app.store.GlobalStore;
import app.util3.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLocalSettings$$ImplX implements ImageLocalSettings {
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /** SharedPreferences to record the migration status of keys */
    private SharedPreferences mMigrationRecorder;

    /** To write migration status into {@link ImageLocalSettings$$ImplX#mMigrationRecorder} */
    private SharedPreferences.Editor mMigrationRecorderEdit;

    /** To migrate specific local settings */
    private SettingsMigration mMigration;

    public ImageLocalSettings$$ImplX() {
        // Runs before anything else in the constructor, so the guard is reached on every
        // construction.
        ReadyGuard.ensureReady();
        throw null;
    }

    @Override
    public long getClearCacheTime() {
        Map<String, Object> cache = GlobalStore.sCache;
        // Same number as in setClearCacheTime for this key.
        SettingsManager.readLocalSetting(920292044, "clear_cache_time");
        throw null;
    }

    @Override
    public int getLoadImagePref() {
        Map<String, Object> cache = GlobalStore.sCache;
        SettingsManager.readLocalSetting(1277100368, "load_image_pref");
        throw null;
    }

    @Override
    public boolean getIsImageDisplayModeChangedByUser() {
        Map<String, Object> cache = GlobalStore.sCache;
        SettingsManager.readLocalSetting(800387666, "is_image_display_mode_changed_by_user");
        throw null;
    }

    @Override
    public void setClearCacheTime(long value) {
        String json = null;
        try {
            json = AppUtils.getConverter(Long.class).from(value);
        } catch (Exception e) {
        }
        SettingsManager.writeSetting(920292044, "clear_cache_time", json, value);
        throw null;
    }

    @Override
    public void setIsImageDisplayModeChangedByUser(boolean value) {
        String json = null;
        try {
            json = AppUtils.getConverter(Boolean.class).from(value);
        } catch (Exception e) {
        }
        SettingsManager.writeSetting(800387666, "is_image_display_mode_changed_by_user", json, value);
        throw null;
    }

    @Override
    public void setLoadImagepref(int value) {
        String json = null;
        try {
            json = AppUtils.getConverter(Integer.class).from(value);
        } catch (Exception e) {
        }
        // Same number as in getLoadImagePref for load_image_pref.
        SettingsManager.writeSetting(1277100368, "load_image_pref", json, value);
        throw null;
    }
}

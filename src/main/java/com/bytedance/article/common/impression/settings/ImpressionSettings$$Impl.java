/*
 * Implements ImpressionSettings by keeping the impression_settings JSON string in the given
 * Storage and parsing it into an ImpressionSettingConfig on first read. getImpressionConfig marks
 * the key exposed and returns the cached config if there is one. Otherwise it parses the stored
 * string with Gson, uses a DefaultImpressionSettings-built config when the string is absent or
 * fails to parse, and caches any non-null result. updateSettings(SettingsData) writes new app
 * settings into Storage and evicts the cached config, so the next read parses again. When no data
 * is passed, it uses MetaInfo state to decide whether to load local settings instead.
 */
package com.bytedance.article.common.impression.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ImpressionSettings$$Impl implements ImpressionSettings {
    /**
     * Compared with the version MetaInfo stores for this settings class; on a mismatch,
     * updateSettings with null data reloads local settings and then records this value.
     */
    private static final int VERSION = -489646695;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    /**
     * Lets InstanceCache build DefaultImpressionSettings on demand; any other class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == DefaultImpressionSettings.class) {
                return (T) new DefaultImpressionSettings();
            }
            return null;
        }
    };
    private IEnsure iEnsure;
    private ExposedManager mExposedManager;
    private Storage mStorage;

    /**
     * Storage may be null; reads then always fall back to the default config, and updates write
     * nothing.
     */
    public ImpressionSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    @Nullable
    public ImpressionSettingConfig getImpressionConfig() {
        // Every read is recorded, cache hits included, before anything else. When ExposedManager
        // says the read needs reporting, an ensureNotReachHere event carrying the key and runtime
        // info goes to the IEnsure hook.
        this.mExposedManager.markExposed("impression_settings");
        if (ExposedManager.needsReporting("impression_settings")) {
            if (this.iEnsure != null) {
                HashMap hashMap = StringLogUtils.createSingleEntryMap("settings_key", "impression_settings");
                StringLogUtils.putRuntimeInfo(hashMap, "settings_time", "settings_thread_name");
                this.iEnsure.ensureNotReachHere("get settings key = impression_settings", hashMap);
            }
        }
        // ConcurrentHashMap never stores null values, so the null branch below is reached only if
        // another thread removes the key between containsKey and get, for example an eviction in
        // updateSettings. The default returned there is not cached.
        if (this.mCachedSettings.containsKey("impression_settings")) {
            ImpressionSettingConfig impressionSettingConfig = (ImpressionSettingConfig) this.mCachedSettings.get("impression_settings");
            if (impressionSettingConfig != null) {
                return impressionSettingConfig;
            }
            ImpressionSettingConfig impressionSettingConfig2 = (ImpressionSettingConfig) InstanceCache.obtain(DefaultImpressionSettings.class, this.mInstanceCreator).create();
            if (this.iEnsure == null) {
                return impressionSettingConfig2;
            }
            this.iEnsure.ensureNotReachHere("value == null impression_settings");
            return impressionSettingConfig2;
        }
        // Start time for SettingsXMonitor, taken only on the slow path because cache hits have
        // already returned.
        long currentTimeMillis = System.currentTimeMillis();
        ImpressionSettingConfig impressionSettingConfig2;
        if (this.mStorage != null && this.mStorage.contains("impression_settings")) {
            String string = this.mStorage.getString("impression_settings");
            try {
                // Gson can return null without throwing, for example on an empty string; the null
                // check below handles that case.
                impressionSettingConfig2 = (ImpressionSettingConfig) GSON.fromJson(string, new TypeToken<ImpressionSettingConfig>() {
                }.getType());
            } catch (Exception e) {
                // Any parse failure falls back to the default config. That config is non-null, so
                // it is cached below and the bad string is not parsed again until updateSettings
                // evicts it.
                impressionSettingConfig2 = (ImpressionSettingConfig) InstanceCache.obtain(DefaultImpressionSettings.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    StringLogUtils.ensureUnreachable("gson from json error", string, this.iEnsure, e);
                }
                e.printStackTrace();
            }
        } else {
            impressionSettingConfig2 = (ImpressionSettingConfig) InstanceCache.obtain(DefaultImpressionSettings.class, this.mInstanceCreator).create();
        }
        if (impressionSettingConfig2 != null) {
            this.mCachedSettings.put("impression_settings", impressionSettingConfig2);
        } else {
            // A null result is not cached, so the next call reads Storage again.
            impressionSettingConfig2 = (ImpressionSettingConfig) InstanceCache.obtain(DefaultImpressionSettings.class, this.mInstanceCreator).create();
            if (this.iEnsure != null) {
                this.iEnsure.ensureNotReachHere("value == null key = impression_settings");
            }
        }
        SettingsXMonitor.monitorDuration("impression_settings", 0, 1, currentTimeMillis);
        return impressionSettingConfig2;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        // With no data passed in, a source is chosen in order: a stored version that differs from
        // VERSION, then a MetaInfo needUpdate request, then a pending one-SP migration. If none
        // applies, nothing is written.
        if (settingsData == null) {
            if (VERSION
                    != instance.getSettingsVersion("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings")) {
                settingsData = StringLogUtils.getLocalSettings("");
                try {
                    // In one-SP mode the version is recorded only when local settings were found,
                    // so a failed load is tried again next time; otherwise the version is recorded
                    // either way.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData != null) {
                            instance.setSettingsVersion("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings",
                                    VERSION);
                        }
                    } else {
                        instance.setSettingsVersion("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings",
                                VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is recorded only when data was loaded,
                    // and the error goes to IEnsure.
                    if (settingsData != null) {
                        instance.setSettingsVersion("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings",
                                VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (instance.needUpdate("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings", "")) {
                settingsData = StringLogUtils.getLocalSettings("");
            } else {
                try {
                    // The migration copies LocalCache data once and marks itself done in MetaInfo,
                    // so later calls skip this branch.
                    if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic()
                            && !instance.isOneSpMigrateDone("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        instance.setOneSpMigrateDone("impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings");
                    }
                } catch (Throwable e) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        if (settingsData != null && this.mStorage != null) {
            JSONObject appSettings = settingsData.getAppSettings();
            // Storage is touched only when the payload contains the key. The raw JSON text is
            // stored and the cached object is evicted so the next getImpressionConfig parses it
            // again.
            if (appSettings != null && appSettings.has("impression_settings")) {
                this.mStorage.putString("impression_settings", appSettings.optString("impression_settings"));
                this.mCachedSettings.remove("impression_settings");
            }
            // Runs whenever both data and Storage exist, even if the payload lacked the key.
            StringLogUtils.updateStorageToken(mStorage, settingsData, instance,
                    "impression_settings_com.bytedance.article.common.impression.settings.ImpressionSettings");
        }
    }

    @Override
    public void updateSettings() {
    }
}

/*
 * Serves the "tt_log_v3_double_send_enabled" setting as a LogV3Model. The raw string is read from
 * Storage and converted by LogV3ModelConverter. When the value is missing or cannot be parsed, the
 * LogV3SettingsProvider default is used, and either result is cached in mCachedSettings.
 * updateSettings(SettingsData) picks which settings data to apply, writes the raw string back to
 * storage and evicts the cached model, so the next read parses it again. Every read also marks the
 * key as exposed and may report through IEnsure.
 */
package com.ss.android.article.base.app;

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

import app.click.category.LogV3Model;
import app.click.category.LogV3ModelConverter;
import app.click.category.LogV3SettingsProvider;
import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LogV1V3Settings$$Impl implements LogV1V3Settings {

    /**
     * Compared with the version that MetaInfo stores under this settings key. A mismatch makes
     * updateSettings(null) reload the local settings and record this value.
     */
    private static final int VERSION = 767477488;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Holds the parsed model under the settings key. Because ConcurrentHashMap rejects null
     * values, an entry here is always a real model.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
    /**
     * Factory passed to InstanceCache.obtain. It builds only LogV3SettingsProvider and
     * LogV3ModelConverter and returns null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(final Class<T> cls) {
            if (cls == LogV3SettingsProvider.class) {
                return (T) new LogV3SettingsProvider();
            } else {
                if (cls == LogV3ModelConverter.class) {
                    return (T) new LogV3ModelConverter();
                }
            }
            return null;
        }
    };
    private ExposedManager mExposedManager;
    private Storage mStorage;
    private IEnsure iEnsure;

    /**
     * Storage may be null. In that case reads return the provider default and updates write
     * nothing.
     */
    public LogV1V3Settings$$Impl(Storage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Override
    @Nullable
    public LogV3Model getLogV1V3Settings() {
        // Runs on every call, cache hits included, so exposure is recorded before any value is
        // returned.
        this.mExposedManager.markExposed("tt_log_v3_double_send_enabled");
        if (ExposedManager.needsReporting("tt_log_v3_double_send_enabled") && this.iEnsure != null) {
            HashMap hashMap = StringLogUtils.newSingleEntryMap("settings_key", "tt_log_v3_double_send_enabled");
            StringLogUtils.putRuntimeInfo(hashMap, "settings_time", "settings_thread_name");
            this.iEnsure.ensureNotReachHere("get settings key = tt_log_v3_double_send_enabled", hashMap);
        }
        // A null from get means the entry was removed between containsKey and get, for example by
        // updateSettings. The default model is then returned and reported, but it is not put back
        // into the cache.
        if (this.mCachedSettings.containsKey("tt_log_v3_double_send_enabled")) {
            Object cached = this.mCachedSettings.get("tt_log_v3_double_send_enabled");
            if (cached == null) {
                cached = InstanceCache.obtain(LogV3SettingsProvider.class, this.mInstanceCreator).create();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere("value == null tt_log_v3_double_send_enabled");
                }
            }
            return (LogV3Model) cached;
        }
        LogV3Model logV3Model;
        // Start time passed to monitorDuration once the value has been resolved.
        long currentTimeMillis = System.currentTimeMillis();
        Storage storage = this.mStorage;
        if (storage != null && storage.contains("tt_log_v3_double_send_enabled")) {
            String string = this.mStorage.getString("tt_log_v3_double_send_enabled");
            LogV3ModelConverter logV3ModelConverter = InstanceCache.obtain(LogV3ModelConverter.class, this.mInstanceCreator);
            try {
                // On a conversion failure the default model is used, and the failure is reported
                // with the raw string.
                logV3Model = logV3ModelConverter.to(string);
            } catch (Exception e) {
                logV3Model = InstanceCache.obtain(LogV3SettingsProvider.class, this.mInstanceCreator).create();
                if (this.iEnsure != null) {
                    StringLogUtils.ensureUnreachable("gson from json error", string, this.iEnsure, e);
                }
                e.printStackTrace();
            }
        } else {
            logV3Model = InstanceCache.obtain(LogV3SettingsProvider.class, this.mInstanceCreator).create();
        }
        // Defaults are cached as well, so a later stored value takes effect only after
        // updateSettings evicts this entry.
        this.mCachedSettings.put("tt_log_v3_double_send_enabled", logV3Model);
        SettingsXMonitor.monitorDuration("tt_log_v3_double_send_enabled", 0, 1, currentTimeMillis);
        return logV3Model;
    }

    @Override
    public void updateSettings() {
    }

    /**
     * With null data, one of three branches chooses the data. A version mismatch loads local
     * settings and records VERSION; in one-SP mode, or after a Throwable, it records VERSION only
     * if data was found. Otherwise, needUpdate loads local settings, and failing that a one-time
     * one-SP migration reads from LocalCache.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo instance = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingsData == null) {
            if (767477488 != instance.getSettingsVersion("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings")) {
                settingsData = StringLogUtils.getLocalSettings("");
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData != null) {
                            instance.setSettingsVersion("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings", VERSION);
                        }
                    } else {
                        instance.setSettingsVersion("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings", VERSION);
                    }
                } catch (Throwable th) {
                    if (settingsData != null) {
                        instance.setSettingsVersion("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings", VERSION);
                    }
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (instance.needUpdate("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings", "")) {
                settingsData = StringLogUtils.getLocalSettings("");
            } else {
                try {
                    // Runs the migration at most once per key, because isOneSpMigrateDone is set
                    // right after the read.
                    if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !instance.isOneSpMigrateDone("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings")) {
                        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        instance.setOneSpMigrateDone("EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings");
                    }
                } catch (Throwable th2) {
                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // Nothing is written unless both the data and the storage are present.
        if (!(settingsData == null || this.mStorage == null)) {
            JSONObject appSettings = settingsData.getAppSettings();
            // If the key is absent from the app settings, the stored string and the cached model
            // are left as they are.
            if (appSettings != null && appSettings.has("tt_log_v3_double_send_enabled")) {
                this.mStorage.putString("tt_log_v3_double_send_enabled", appSettings.optString("tt_log_v3_double_send_enabled"));
                this.mCachedSettings.remove("tt_log_v3_double_send_enabled");
            }
            // Runs whenever data and storage are present, even if the key was absent.
            StringLogUtils.updateStorageToken(this.mStorage, settingsData, instance, "EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings");
        }
    }
}

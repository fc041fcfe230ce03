/*
 * Implements the bridge event settings getter on top of a key-value Storage. getBridgeEventConfig
 * parses the JSON string stored under bridge_event_settings with Gson and caches the parsed object
 * in mCachedSettings. updateSettings writes a fresh JSON string into storage and drops that cached
 * object, so the next read reparses it. A missing store, missing key or unparseable JSON yields a
 * new default config instead. A version number kept in MetaInfo decides whether an update called
 * with null data first loads local settings.
 */
package com.ss.android.settings;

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
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.settings2.BridgeEventSettingConfig;
import app.settings2.BridgeEventSettingDefaultProvider;
import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BridgeEventSettings$$Impl implements BridgeEventSettings {

    /**
     * Compared with the version MetaInfo holds for this class's key; a mismatch in
     * updateSettings(null) loads local settings and then records this value.
     */
    private static final int VERSION = 71233438;

    /**
     * Shared by all instances; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * May be null; reads then fall back to the default config and updateSettings writes nothing.
     */
    @Nullable
    private Storage mStorage;

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed configs by storage key, so repeated reads skip JSON parsing; updateSettings removes
     * the entry whenever it stores a new string for that key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    // Creates the default value provider without reflection
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @SuppressWarnings("unchecked")
        @Override
        public <T> T create(final Class<T> cls) {
            // Only the default provider class is known here; any other class yields null.
            if (cls == BridgeEventSettingDefaultProvider.class) {
                return (T) new BridgeEventSettingDefaultProvider();
            }
            return null;
        }
    };

    private ExposedManager mExposedManager;

    private IEnsure iEnsure;

    /**
     * The exposure manager and the error hook come from process-wide getInstance calls; storage
     * may be null.
     */
    public BridgeEventSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }

    @Nullable
    @Override
    public BridgeEventSettingConfig getBridgeEventConfig() {
        String key = "bridge_event_settings";
        // Every call marks the key as read, before the cache is checked.
        mExposedManager.markExposed(key);

        // When reporting is requested, the access goes to the IEnsure hook with runtime details
        // under settings_time and settings_thread_name, and the read then continues as normal.
        if (ExposedManager.needsReporting(key)) {
            if (iEnsure != null) {
                HashMap params = StringLogUtils.createSingleEntryMap("settings_key", key);
                StringLogUtils.putRuntimeInfo(params, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = " + key, params);
            }
        }

        if (mCachedSettings.containsKey(key)) {
            Object value = mCachedSettings.get(key);
            // ConcurrentHashMap holds no null values, so null here can only come from a remove
            // between containsKey and get; a default config is then returned without being cached.
            if (value == null) {
                BridgeEventSettingDefaultProvider defaultProvider = InstanceCache.obtain(BridgeEventSettingDefaultProvider.class, mInstanceCreator);
                Objects.requireNonNull(defaultProvider);
                value = new BridgeEventSettingConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + key);
                }
            }
            return (BridgeEventSettingConfig) value;
        }

        Object result = null;
        // A missing store or missing key gives a new default config, which is cached below just
        // like a parsed one.
        if (mStorage == null || !mStorage.contains(key)) {
            BridgeEventSettingDefaultProvider defaultProvider = InstanceCache.obtain(BridgeEventSettingDefaultProvider.class, mInstanceCreator);
            Objects.requireNonNull(defaultProvider);
            result = new BridgeEventSettingConfig();
        } else {
            String value = mStorage.getString(key);
            try {
                // Gson returns null for null or empty input, which the check below turns into an
                // uncached default.
                result = GSON.fromJson(value, new TypeToken<BridgeEventSettingConfig>() {
                }.getType());
            } catch (Exception e) {
                // Malformed JSON falls back to the default and is reported together with the raw
                // string; that default is then cached, so the bad string is not parsed again until
                // an update clears the entry.
                BridgeEventSettingDefaultProvider defaultProvider = InstanceCache.obtain(BridgeEventSettingDefaultProvider.class, mInstanceCreator);
                Objects.requireNonNull(defaultProvider);
                result = new BridgeEventSettingConfig();
                if (iEnsure != null) {
                    StringLogUtils.ensureUnreachable("gson from json error", value, iEnsure, e);
                }
                e.printStackTrace();
            }
        }
        if (result != null) {
            mCachedSettings.put(key, result);
        } else {
            BridgeEventSettingDefaultProvider defaultProvider = InstanceCache.obtain(BridgeEventSettingDefaultProvider.class, mInstanceCreator);
            Objects.requireNonNull(defaultProvider);
            result = new BridgeEventSettingConfig();
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("value == null key = " + key);
            }
        }

        return (BridgeEventSettingConfig) result;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // Version and token bookkeeping use this longer key, which differs from the storage key
        // bridge_event_settings.
        String key = "bridge_event_settings_com.ss.android.settings.BridgeEventSettings";

        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());

        // Null means the caller passed no fresh data, so MetaInfo decides whether local settings
        // are loaded.
        if (settingsData == null) {
            // On a version mismatch local settings are loaded. In one-shared-preferences mode the
            // version is recorded only if data was found; otherwise it is recorded regardless.
            if (VERSION != metaInfo.getSettingsVersion(key)) {
                settingsData = StringLogUtils.getLocalSettings("");
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion(key, VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion(key, VERSION);
                    }
                } catch (Throwable e) {
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion(key, VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // Same version: local settings are reloaded only if MetaInfo reports that this key
                // needs an update.
                if (metaInfo.needUpdate(key, "")) {
                    settingsData = StringLogUtils.getLocalSettings("");
                } else {
                    try {
                        // Otherwise, in one-shared-preferences mode, cached local data is migrated
                        // once per key, and the done flag makes later calls skip it.
                        if (settingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic()) {
                            if (!metaInfo.isOneSpMigrateDone(key)) {
                                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                metaInfo.setOneSpMigrateDone(key);
                            }
                        }
                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }

        // Only a payload that contains the key overwrites storage, and the cached parse is dropped
        // at the same time; the token update runs even when the key is absent.
        if (settingsData != null && mStorage != null) {
            JSONObject settingsObj = settingsData.getAppSettings();
            if (settingsObj != null && settingsObj.has("bridge_event_settings")) {
                mStorage.putString("bridge_event_settings", settingsObj.optString("bridge_event_settings"));
                mCachedSettings.remove("bridge_event_settings");
            }
            StringLogUtils.updateStorageToken(mStorage, settingsData, metaInfo, key);
        }

    }

    /**
     * The no-argument form does nothing here; data arrives through updateSettings(SettingsData).
     */
    @Override
    public void updateSettings() {

    }
}

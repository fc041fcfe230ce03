/*
 * Backs the device_score setting with a persistent Storage plus two in-memory maps. updateSettings
 * writes the raw JSON string into storage and drops the parsed cache entry. The data comes from
 * the given SettingsData, or, when that is null, from local data chosen by the stored version and
 * migration flags. getDeviceScoreConfig resolves the value by checking the sticky map, then the
 * cached map, then storage, then the migrations, and finally a default. It parses stored text
 * through ConfigTypeConverter, and failures are reported through IEnsure rather than thrown.
 */
package com.bytedance.cynelix.device;

import androidx.annotation.Nullable;

import app.util2.StringLogUtils;
import app.factor.settings.DeviceScoreConfig;

import com.bytedance.news.common.settings.api.Migration;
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
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceScoreSetting$$Impl implements DeviceScoreSetting  {
    private static final Gson GSON = new Gson();
    /**
     * Compared with the settings version stored for this module key. A mismatch forces a reload of
     * local settings data and then a re-stamp with this value.
     */
    private static final int VERSION = -585881751;

    private IEnsure iEnsure;
    private Storage mStorage;
    private ExposedManager mExposedManager;
    /**
     * Once a value lands here it is returned for the rest of the object's life, and updateSettings
     * does not clear it.
     */
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed values that updateSettings invalidates. It is only consulted when the sticky
     * map has no entry.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Fallback sources, read only when storage lacks the key; the constructor adds the single
     * AppSettingsMigration entry.
     */
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == DeviceScoreConfig.class) {
                return (T) new DeviceScoreConfig();
            } else if (type == ConfigTypeConverter.class) {
                return (T) new ConfigTypeConverter();
            } else if (type == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }
            // Any class other than the three listed gets null.
            return null;
        }
    };
    public DeviceScoreSetting$$Impl(final Storage storage) {
        // Storage may be null; both updateSettings and getDeviceScoreConfig check it before use.
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
        mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
    }

    @Override
    public void updateSettings(final SettingsData data) {
        SettingsData settings = data;
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With no incoming data and a version mismatch, local data is loaded. In one-SP mode the
        // version is stamped only if something was loaded; otherwise it is always stamped.
        if (settings == null
                && VERSION != metaInfo.getSettingsVersion("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting")) {
            settings = StringLogUtils.loadLocalSettingsData("");
            try {
                if ((ExposedManager.isUseOneSpForAppSettingsStatic())){
                    if (settings != null) {
                        metaInfo.setSettingsVersion("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting", VERSION);
                    }
                } else {
                    metaInfo.setSettingsVersion("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting", VERSION);
                }
            } catch (Throwable throwable) {
                // If the mode check throws, the version is stamped only when data was loaded, so a
                // failed load is retried on the next call.
                if(settings != null){
                    metaInfo.setSettingsVersion("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting", VERSION);
                }
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                }
            }
        } else if (settings == null && metaInfo.needUpdate("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting", "")) {
            settings = StringLogUtils.loadLocalSettingsData("");
        } else {
            try {
                // With no data, one-SP mode on and the migration not yet done, data is read once
                // from LocalCache and the migration is marked done so this path is not taken
                // again.
                if (settings == null && (ExposedManager.isUseOneSpForAppSettingsStatic()
                        && !metaInfo.isOneSpMigrateDone("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting"))){
                    settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                    metaInfo.setOneSpMigrateDone("module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting");
                }
            } catch (Throwable throwable) {
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                }
            }
        }
        // Nothing reached a usable source, so storage is left unchanged.
        if (settings == null || mStorage == null) {
            return;
        }
        JSONObject jsonObject = settings.getAppSettings();

        Storage storage = mStorage;
                    if (jsonObject != null && jsonObject.has("device_score")) {
                        // Stores the raw string rather than a parsed object; parsing happens
                        // lazily in the getter.
                        storage.putString("device_score", jsonObject.optString("device_score"));
                        // Drops the stale parsed copy so the next getter call re-parses it, unless
                        // a sticky value already exists, in which case the update goes unseen by
                        // this instance.
                        mCachedSettings.remove("device_score");
                    }
            StringLogUtils.updateStorageToken(storage, settings, metaInfo, "module_devicescore_app_settings_com.bytedance.cynelix.device.DeviceScoreSetting");
    }

    @Nullable
    @Override
    public DeviceScoreConfig getDeviceScoreConfig() {
        mExposedManager.markExposed("device_score");
        // Reports the read through IEnsure when the exposed manager flags this key, adding runtime
        // info to the extras.
        if (ExposedManager.needsReporting("device_score") && iEnsure != null) {
            HashMap<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key", "device_score");
            StringLogUtils.putRuntimeInfo(extras, "settings_time", "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = device_score", extras);
        }
        DeviceScoreConfig result;
        if (mStickySettings.containsKey("device_score")) {
            result = (DeviceScoreConfig) mStickySettings.get("device_score");
        } else if (mCachedSettings.containsKey("device_score")) {
            result = (DeviceScoreConfig) mCachedSettings.get("device_score");
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // between containsKey and get, for example by a concurrent updateSettings.
            if (result == null) {
                Objects.requireNonNull(InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator));
                result = new DeviceScoreConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null device_score");
                }
            }
            mStickySettings.put("device_score", result);
        } else {
            if (mStorage != null && mStorage.contains("device_score")) {
                String json = mStorage.getString("device_score");
                ConfigTypeConverter typeConverter = InstanceCache.obtain(ConfigTypeConverter.class, mInstanceCreator);
                try {
                    // ConfigTypeConverter.to never returns null, so the puts into the concurrent
                    // maps below cannot fail on a null value.
                    result = typeConverter.to(json);
                } catch (Exception e) {
                    Objects.requireNonNull(InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator));
                    result = new DeviceScoreConfig();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                // The first migration holding the key wins. Its string is copied into storage and
                // applied, so the next lookup takes the storage path.
                for (Migration migration : mMigrations) {
                    if (migration.contains("device_score") && mStorage != null) {
                        String json = migration.getString("device_score");
                        mStorage.putString("device_score", json);
                        mStorage.apply();
                        ConfigTypeConverter typeConverter = InstanceCache.obtain(ConfigTypeConverter.class, mInstanceCreator);
                        try{
                        result = typeConverter.to(json);
                        } catch (Exception e) {
                            Objects.requireNonNull(InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator));
                            result = new DeviceScoreConfig();
                            if (iEnsure != null) {
                                StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                            }
                            e.printStackTrace();
                        }
                        // This path caches only in mCachedSettings, so the next call goes through
                        // the cached branch and promotes the value to sticky there.
                        mCachedSettings.put("device_score", result);
                        return result;
                    }
                }
                Objects.requireNonNull(InstanceCache.obtain(DeviceScoreConfig.class, mInstanceCreator));
                // With no source at all, a default config is cached and made sticky.
                result = new DeviceScoreConfig();
            }
            mCachedSettings.put("device_score", result);
            mStickySettings.put("device_score", result);
        }
        return result;
    }

    @Override
    public void updateSettings() {
    }
}

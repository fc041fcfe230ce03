/*
 * Serves the single setting tt_experience_consistency as a BaseToastConfig, resolving each read
 * through an in-memory cache, then the Storage given to the constructor, then the registered
 * migrations, then a freshly built default. updateSettings(SettingsData) writes the raw string
 * from incoming app settings into Storage and evicts the cached object, so the next
 * getBaseToastConfig call parses it again through ToastConfigConverter. When it is called with
 * null, version and one-SP flags kept in MetaInfo decide whether locally held settings are loaded
 * instead.
 */
package com.ss.android.common.lab;

import androidx.annotation.Nullable;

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
import com.google.gson.Gson;

import app.util2.StringLogUtils;
import toast.config.BaseToastConfig;
import font.scale.SettingsMigration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IUIConsistencySettings$$Impl implements IUIConsistencySettings {

    /**
     * Compared with the version MetaInfo holds for this module; a mismatch makes a null-argument
     * updateSettings reload local settings and record this value.
     */
    private static final int VERSION = -127187102;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed BaseToastConfig keyed by the setting name; the getter fills it and updateSettings
     * removes the entry whenever a new raw value is written, forcing a reparse.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    /**
     * Builds the default provider, the converter and the migration for InstanceCache.obtain; any
     * other class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == BaseToastConfig.ToastConfigDefaultProvider.class) {
                return (T) new BaseToastConfig.ToastConfigDefaultProvider();
            }
            if (clazz == BaseToastConfig.ToastConfigConverter.class) {
                return (T) new BaseToastConfig.ToastConfigConverter();
            }
            if (clazz == SettingsMigration.class) {
                return (T) new SettingsMigration();
            }
            return null;
        }
    };
    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;

    public IUIConsistencySettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
        // SettingsMigration is the only migration consulted when the store has no entry for the
        // key.
        mMigrations.add(InstanceCache.obtain(SettingsMigration.class, mInstanceCreator));
    }

    @Nullable
    @Override
    public BaseToastConfig getBaseToastConfig() {
        // Exposure is marked before the cache lookup, so cached reads are recorded too; when the
        // key needs reporting, the read is also logged through IEnsure with the key and runtime
        // info.
        mExposedManager.markExposed("tt_experience_consistency");
        if (ExposedManager.needsReporting("tt_experience_consistency") && iEnsure != null){
            HashMap map = StringLogUtils.createSingleEntryMap("settings_key", "tt_experience_consistency");
            StringLogUtils.putRuntimeInfo(map, "settings_time", "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_experience_consistency", map);
        }
        BaseToastConfig baseToastConfig;
        if (mCachedSettings.containsKey("tt_experience_consistency")) {
            baseToastConfig = (BaseToastConfig)mCachedSettings.get("tt_experience_consistency");
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // between containsKey and get, for example by a concurrent updateSettings; a new
            // default is returned and the event reported.
            if(baseToastConfig == null){
                Objects.requireNonNull(InstanceCache.obtain(BaseToastConfig.ToastConfigDefaultProvider.class, mInstanceCreator));
                baseToastConfig = new BaseToastConfig();
                if(iEnsure != null){
                    iEnsure.ensureNotReachHere("value == null tt_experience_consistency");
                }
            }
            return baseToastConfig;
        }
        if(mStorage != null && mStorage.contains("tt_experience_consistency")){
            String json = mStorage.getString("tt_experience_consistency");
            BaseToastConfig.ToastConfigConverter converter = InstanceCache.obtain(BaseToastConfig.ToastConfigConverter.class, mInstanceCreator);
            try {
                baseToastConfig = converter.to(json);
            }catch (Exception e) {
                // fall back to the default value when the stored JSON cannot be parsed
                Objects.requireNonNull(InstanceCache.obtain(BaseToastConfig.ToastConfigDefaultProvider.class, mInstanceCreator));
                baseToastConfig = new BaseToastConfig();
                if(iEnsure != null){
                    StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                }
                e.printStackTrace();
            }
        }else{
            // Without a stored value, the first migration that has the key wins: its string is
            // persisted and applied so later reads take the storage branch, then parsed and
            // cached.
            for(Migration migration : mMigrations){
                if(migration.contains("tt_experience_consistency") && mStorage != null){
                    String json = migration.getString("tt_experience_consistency");
                    mStorage.putString("tt_experience_consistency", json);
                    mStorage.apply();
                    BaseToastConfig.ToastConfigConverter converter = InstanceCache.obtain(BaseToastConfig.ToastConfigConverter.class, mInstanceCreator);
                    try {
                        baseToastConfig = converter.to(json);
                    } catch (Exception e) {
                        Objects.requireNonNull(InstanceCache.obtain(BaseToastConfig.ToastConfigDefaultProvider.class, mInstanceCreator));
                        baseToastConfig = new BaseToastConfig();
                        if(iEnsure != null){
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                        }
                        e.printStackTrace();
                    }
                    // Returns directly, so the shared cache write after the if-else is reached
                    // only from the storage branch or the default.
                    mCachedSettings.put("tt_experience_consistency", baseToastConfig);
                    return baseToastConfig;
                }
            }
            Objects.requireNonNull(InstanceCache.obtain(BaseToastConfig.ToastConfigDefaultProvider.class, mInstanceCreator));
            baseToastConfig = new BaseToastConfig();
        }
        // Defaults are cached too, including the one built after a parse failure, so a bad stored
        // string is not parsed again on every call; it is retried only after updateSettings evicts
        // the entry.
        mCachedSettings.put("tt_experience_consistency", baseToastConfig);
        return baseToastConfig;
    }

    @Override
    public void updateSettings() {
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        boolean boolIsUseOneSp = false;
        // A null argument means no fresh data was supplied; one of three paths below decides
        // whether local settings are loaded instead.
        if(settingsData == null){
            // Version mismatch: local settings are loaded and VERSION recorded. In one-SP mode the
            // version is recorded only if data was found, so an empty load is retried next time;
            // otherwise it is recorded regardless.
            if (VERSION != metaInfo.getSettingsVersion("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings")) {
                settingsData = StringLogUtils.getLocalSettings("");
                try{
                    boolIsUseOneSp = ExposedManager.isUseOneSpForAppSettingsStatic();
                    if(boolIsUseOneSp) {
                        if(settingsData != null){
                            metaInfo.setSettingsVersion("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings", VERSION);
                    }
                }catch (Throwable e){
                    // If the one-SP check throws, the version is recorded only when data was
                    // loaded, and the error is reported.
                    if(settingsData != null){
                        metaInfo.setSettingsVersion("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings", VERSION);
                    }
                    if(iEnsure != null){
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needUpdate("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings", "")) {
                // Same version, but MetaInfo says this module needs updating: local settings are
                // reloaded without touching the version.
                settingsData = StringLogUtils.getLocalSettings("");
            } else {
                try{
                    if(settingsData == null){
                        boolIsUseOneSp = ExposedManager.isUseOneSpForAppSettingsStatic();
                        // Same version and no update due: in one-SP mode, settings are read once
                        // from LocalCache and the migration is marked done so it does not repeat.
                        if(boolIsUseOneSp && !metaInfo.isOneSpMigrateDone("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings")){
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings");
                        }
                    }
                }catch (Throwable e){
                    if(iEnsure != null){
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        if (settingsData == null || mStorage == null) {
            return;
        }

        JSONObject jsonObject = settingsData.getAppSettings();
        // A payload without the key leaves both the stored string and the cached object unchanged.
        if(jsonObject != null && jsonObject.has("tt_experience_consistency")){
            // optString gives the value's string form, so a JSON object value is stored as its
            // JSON text for the converter to parse later.
            mStorage.putString("tt_experience_consistency", jsonObject.optString("tt_experience_consistency"));
            mCachedSettings.remove("tt_experience_consistency");
        }
        // Runs for every non-null payload when a store exists, whether or not it carried the key.
        StringLogUtils.updateStorageToken(mStorage, settingsData, metaInfo, "module_ui_consistency_settings_com.ss.android.common.lab.IUIConsistencySettings");
    }
}

/*
 * Reads and refreshes the Gaia switch configuration kept under the key "gaia_switch".
 * updateSettings(SettingsData) uses the version and migration flags in MetaInfo to decide whether
 * to fall back to locally stored settings. It then copies the raw JSON for the key into the
 * Storage given to the constructor and evicts the cached copy. getGaiaSettings() records the read
 * with ExposedManager, then returns the cached object, or parses the stored JSON with Gson, or
 * builds a default, and caches the result until the next update that carries the key.
 */
package com.bytedance.android.gaia.setting;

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

import app.util2.StringLogUtils;

import deps.core.app.features.gaia.GaiaSettingsDefaultProvider;
import deps.core.app.features.gaia.GaiaSwitchConfig;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GaiaSettings$$Impl implements GaiaSettings {
    /**
     * Compared with the version MetaInfo holds for this settings class; on a mismatch
     * updateSettings reloads local settings and stores this value.
     */
    private static final int VERSION = 279381153;
    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
    /**
     * Parsed configs by key; the getter fills it, and updateSettings removes the entry whenever it
     * writes new JSON, so the next read parses storage again.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private com.bytedance.news.common.settings.api.Storage mStorage;
    private com.bytedance.news.common.settings.api.exposed.ExposedManager mExposedManager;
    private IEnsure iEnsure;

    /**
     * A null storage makes the getter return defaults and makes updateSettings write nothing.
     */
    public GaiaSettings$$Impl(com.bytedance.news.common.settings.api.Storage prefsStorage) {
        this.mStorage = prefsStorage;
        this.mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedManager.getInstance(GlobalConfig.getContext());
        this.iEnsure = IEnsureWrapper.getInstance();
    }



    @Nullable
    @Override
    public GaiaSwitchConfig getGaiaSettings() {
        String key = "gaia_switch";
        this.mExposedManager.markExposed(key);
        // report this read through IEnsure when reporting is required
        if (ExposedManager.needsReporting(key) && this.iEnsure != null) {
            HashMap map = StringLogUtils.createSingleEntryMap("settings_key", key);
            StringLogUtils.putRuntimeInfo(map, "settings_time", "settings_thread_name");
            this.iEnsure.ensureNotReachHere("get settings key = " + key, map);
        }
        GaiaSwitchConfig value;
        // ConcurrentHashMap holds no null values, so a null from get here means the entry was
        // removed between containsKey and get, for example by a concurrent updateSettings; that
        // default is returned without being cached.
        if (mCachedSettings.containsKey("gaia_switch")) {
            value = (GaiaSwitchConfig) mCachedSettings.get("gaia_switch");
            if (value == null) {
                // fall back to the default value
                Objects.requireNonNull(InstanceCache.obtain(GaiaSettingsDefaultProvider.class, mInstanceCreator));
                value = new GaiaSwitchConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null gaia_switch");
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("gaia_switch")) {
                String json = mStorage.getString("gaia_switch");
                try {
                    // The anonymous TypeToken subclass supplies the target type; a malformed
                    // string throws, and the catch below substitutes a default, which is still
                    // cached afterwards.
                    value = (GaiaSwitchConfig) GSON.fromJson(json, new TypeToken<GaiaSwitchConfig>() {}.getType());
                } catch (Exception ex) {
                    Objects.requireNonNull(InstanceCache.obtain(GaiaSettingsDefaultProvider.class, mInstanceCreator));
                    value = new GaiaSwitchConfig();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, ex);
                    }
                    ex.printStackTrace();
                }
            } else {
                // requireNonNull throws if the cache yields no provider; the value returned is a
                // newly constructed GaiaSwitchConfig.
                Objects.requireNonNull(InstanceCache.obtain(GaiaSettingsDefaultProvider.class, mInstanceCreator));
                value = new GaiaSwitchConfig();
            }
            // Parsed configs and substituted defaults are both cached, so storage is not read
            // again until updateSettings evicts the key; only a null parse result bypasses the
            // cache and is reported.
            if (value != null) {
                mCachedSettings.put("gaia_switch", value);
            } else {
                Objects.requireNonNull(InstanceCache.obtain(GaiaSettingsDefaultProvider.class, mInstanceCreator));
                value = new GaiaSwitchConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = " + key);
                }
            }
        }

        return value;
    }

    /**
     * A null result means no fresh data and leads to one of three cases. If the stored version
     * matches and no update is pending, settings come from LocalCache once, in single-SP mode
     * only. If an update is pending, they are loaded through getLocalSettings. If the version
     * differs, they are loaded the same way and VERSION is recorded.
     */
    @Override
    public void updateSettings(SettingsData result) {
        String key = "gaia_settings_com.bytedance.android.gaia.setting.GaiaSettings";
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (result == null) {
            if (VERSION == metaInfo.getSettingsVersion(key)) {
                if (!metaInfo.needUpdate(key, "")) {
                    try {
                        // migrate local settings once when a single SP is used for app settings
                        if (result == null
                                && com.bytedance.news.common.settings.api.exposed.ExposedManager.isUseOneSpForAppSettingsStatic()
                                && !metaInfo.isOneSpMigrateDone(key)) {
                            result = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone(key);
                        }
                    } catch (Throwable iException) {
                        if (this.iEnsure != null) {
                            this.iEnsure.ensureNotReachHere(iException, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                } else {
                    result = StringLogUtils.getLocalSettings("");
                }
            } else {
                result = StringLogUtils.getLocalSettings("");
                // record the current settings version
                try {
                    if (com.bytedance.news.common.settings.api.exposed.ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (result != null) {
                            metaInfo.setSettingsVersion(key, VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion(key, VERSION);
                    }
                } catch (Throwable iException) {
                    if (result != null) {
                        metaInfo.setSettingsVersion(key, VERSION);
                    }

                    if (this.iEnsure != null) {
                        this.iEnsure.ensureNotReachHere(iException, "isUseOneSpForAppSettingsStatic error");

                    }
                }

            }
        }
        // Only the gaia_switch entry is copied, as its raw JSON string, and parsing waits for the
        // next getGaiaSettings call; a result without that key leaves storage and cache unchanged
        // but still reaches updateStorageToken.
        if (result != null && mStorage != null) {
            JSONObject jsonObject = result.getAppSettings();
            if (jsonObject != null) {
                if (jsonObject.has("gaia_switch")) {
                    String json = jsonObject.optString("gaia_switch");
                    mStorage.putString("gaia_switch", json);
                    mCachedSettings.remove("gaia_switch");
                }
            }
            StringLogUtils.updateStorageToken(mStorage, result, metaInfo, key);
        }
    }

    @Override
    public void updateSettings() {
    }

	/**
	 * Field initializers run during construction, so this creator exists before any method uses it
	 * even though it is declared last; it builds only GaiaSettingsDefaultProvider and returns null
	 * for every other type.
	 */
	private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if (type == GaiaSettingsDefaultProvider.class)
                return (T) new GaiaSettingsDefaultProvider();

            return null;
        }
    };
}

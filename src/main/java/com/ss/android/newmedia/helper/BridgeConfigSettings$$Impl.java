/*
 * Serves the bridge_config setting from a string-keyed store with an in-memory cache in front.
 * getBridgeConfig looks in mCachedSettings first; on a miss it parses the stored JSON string with
 * the model's converter, or builds the default model when nothing is stored or parsing throws, and
 * then caches the result. updateSettings(SettingsData) decides which settings data to apply,
 * copies the new bridge_config string into storage and evicts the cached model, so the next read
 * parses again. The converter and the provider come from InstanceCache, with mInstanceCreator
 * building them.
 */
package com.ss.android.newmedia.helper;

import androidx.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import app.util2.StringLogUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class BridgeConfigSettings$$Impl implements BridgeConfigSettings {

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    private final static Gson GSON = new Gson();

    private Storage mStorage;

    private ExposedManager mExposedManager;

    private IEnsure iEnsure;

    /**
     * Holds at most one entry, under bridge_config; getBridgeConfig puts it and updateSettings
     * removes it when a new value is written.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private static final int VERSION = 768639160;

    /**
     * Storage may be null; reads and writes are then skipped, so getBridgeConfig returns the
     * default model.
     */
    public BridgeConfigSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    @Nullable
    @Override
    public BridgeConfigModel getBridgeConfig() {
        // Exposure is marked, and possibly reported, on every call, whether cached or not, before
        // any lookup.
        mExposedManager.markExposed("bridge_config");
        if (ExposedManager.needsReporting("bridge_config") && iEnsure != null) {
            iEnsure.reportLogException(new Throwable(),"get settings key = bridge_config time = " + ExposedManager.getSettingsUsingTime() + " thread name = " + Thread.currentThread().getName());
        }
        BridgeConfigModel result;
        if (mCachedSettings.containsKey("bridge_config")) {
            result = (BridgeConfigModel) mCachedSettings.get("bridge_config");
            // ConcurrentHashMap stores no null values, so null here means updateSettings removed
            // the entry between containsKey and get. The default model is returned then but not
            // cached.
            if (result == null) {
                result = InstanceCache.obtain(BridgeConfigModel.BridgeConfigDefaultProvider.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null bridge_config");
                }
            }
            return result;
        }
        long start = System.currentTimeMillis();
        if (mStorage != null && mStorage.contains("bridge_config")) {
            String deafult = mStorage.getString("bridge_config");
            BridgeConfigModel.BridgeConfigJsonConverter converter = InstanceCache.obtain(BridgeConfigModel.BridgeConfigJsonConverter.class, mInstanceCreator);
            try {
                result = converter.to(deafult);
            } catch (Exception e) {
                result = InstanceCache.obtain(BridgeConfigModel.BridgeConfigDefaultProvider.class,
                    mInstanceCreator).create();
                if (iEnsure != null) {
                    StringLogUtils.ensureUnreachable("gson from json error", deafult, iEnsure, e);
                }
                e.printStackTrace();
            }
        } else {
            result = InstanceCache.obtain(BridgeConfigModel.BridgeConfigDefaultProvider.class, mInstanceCreator).create();
        }
        // Default and parsed models are both cached, so storage is read once until updateSettings
        // evicts the entry.
        mCachedSettings.put("bridge_config", result);
        SettingsXMonitor.monitorDuration("bridge_config", 0, 1, start);
        return result;
    }

    @Override
    public void updateSettings() {

    }

    @Override
    public void updateSettings(SettingsData settingData) {
        // When settingData is null, the method picks its own source: local settings when the
        // recorded version differs from VERSION or needUpdate says so, and otherwise a one-time
        // migration read from LocalCache.
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingData == null) {
            if (metaInfo.getSettingsVersion("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings") != VERSION) {
                settingData = StringLogUtils.getLocalSettings("");
                try {
                    // In one-SP mode the version is recorded only when local settings were found,
                    // so an empty load is retried on the next call; otherwise it is recorded
                    // regardless.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingData != null) {
                            metaInfo.setSettingsVersion("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings", VERSION);
                    }

                } catch (Throwable throwable) {
                    // If the mode check throws, the version is still recorded when data was
                    // loaded.
                    if (settingData != null) {
                        metaInfo.setSettingsVersion("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (metaInfo.needUpdate("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings", "")) {
                settingData = StringLogUtils.getLocalSettings("");
            } else {
                try {
                    // First load old setting from one sp when useOneSpForAppSettings is true.
                    if (settingData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings")) {
                        settingData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings");
                    }
                } catch (Throwable throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // Storage is overwritten only when bridge_config is present, and the eviction makes the
        // next getBridgeConfig parse the new string. The token update runs even when the key is
        // absent.
        if (settingData != null && mStorage != null) {
            JSONObject newSettings = settingData.getAppSettings();
            if (newSettings != null && newSettings.has("bridge_config")) {
                mStorage.putString("bridge_config", newSettings.optString("bridge_config"));
                mCachedSettings.remove("bridge_config");
            }
            StringLogUtils.updateStorageToken(mStorage, settingData, metaInfo, "module_bridge_config_com.ss.android.newmedia.helper.BridgeConfigSettings");
        }
    }

    /**
     * Returns a fresh provider or converter for the two model helper classes, and null for any
     * other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        @Override
        public <T> T create(Class<T> targetClass) {
            if (targetClass == BridgeConfigModel.BridgeConfigDefaultProvider.class) {
                return (T) new BridgeConfigModel.BridgeConfigDefaultProvider();
            } else if (targetClass == BridgeConfigModel.BridgeConfigJsonConverter.class) {
                return (T) new BridgeConfigModel.BridgeConfigJsonConverter();
            }
            return null;
        }
    };
}

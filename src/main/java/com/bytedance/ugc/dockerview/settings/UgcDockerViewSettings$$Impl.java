/*
 * Storage-backed settings implementation for the user verification config. getUserAuthConfig marks
 * the key as exposed, may report the read, and returns the stored string or "" when the storage or
 * the key is missing. updateSettings(SettingsData) copies the key from the app settings JSON into
 * storage and updates the storage token. When it gets null data, it first finds the data itself:
 * from local settings when the stored version differs from VERSION or MetaInfo requests an update,
 * or from LocalCache once during a one-SP migration.
 */
package com.bytedance.ugc.dockerview.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class UgcDockerViewSettings$$Impl implements UgcDockerViewSettings {

    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;
    /**
     * Compared with the version stored in MetaInfo; on a mismatch, updateSettings reloads local
     * settings and records this value.
     */
    private final static int VERSION = -1566186045;
    private final static Gson GSON = new Gson();
    private final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {

        public <T> T create(Class<T> type) {
            return null;
        }

    };

    /**
     * Storage may be null; each read and write below checks mStorage first.
     */
    public UgcDockerViewSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    public String getUserAuthConfig() {
        // 用户配置授权信息
        mExposedManager.markExposed("user_verify_info_conf");
        // The read is reported, with the key plus runtime info, only when ExposedManager requests
        // reporting and an IEnsure exists.
        if (ExposedManager.needsReporting("user_verify_info_conf")&&iEnsure!= null ) {
            HashMap logInfo = StringLogUtils.createSingleEntryMap("settings_key", "user_verify_info_conf");
            StringLogUtils.putRuntimeInfo(logInfo, "settings_time", "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = user_verify_info_conf", logInfo);
        }
        // A missing storage or key yields "" instead of null.
        if (mStorage!= null && mStorage.contains("user_verify_info_conf")) {
            return mStorage.getString("user_verify_info_conf");
        } else {
            return "";
        }
    }

    @Override
    public void updateSettings() {
    }

    public void updateSettings(SettingsData settingsData) {
        final MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With no data passed in, it chooses one of three sources: version mismatch, needUpdate,
        // or one-time migration.
        if (settingsData == null) {
            final int currentVersionVersion = metaInfo.getSettingsVersion("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings");
            // In one-SP mode, the version is recorded only if local data loaded, so a failed load
            // is retried on the next null call.
            if (currentVersionVersion != VERSION) {
                settingsData = StringLogUtils.getLocalSettings("");
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings", VERSION);
                    }
                } catch (Throwable t) {
                    // If the mode check throws, the version is still recorded when data loaded,
                    // and the throwable is reported.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // The version matches, but MetaInfo still asks for a refresh, so local settings
                // are reloaded.
                if (metaInfo.needUpdate("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings", "")) {
                    settingsData = StringLogUtils.getLocalSettings("");
                } else {
                    try {
                        // settingsData is still null here, so this runs when one-SP mode is on and
                        // migration is not done; after one successful run it is marked done and
                        // skipped.
                        if ((settingsData == null)&&ExposedManager.isUseOneSpForAppSettingsStatic()&&(!metaInfo.isOneSpMigrateDone("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings"))) {
                            settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings");
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }
        // Nothing is written without both data and storage.
        if (settingsData!= null && mStorage!= null) {
            final JSONObject settings = settingsData.getAppSettings();
            // The key is copied only when present, so an absent key leaves the previously stored
            // value in place.
            if (settings!= null && settings.has("user_verify_info_conf")) {
                mStorage.putString("user_verify_info_conf", settings.optString("user_verify_info_conf"));
            }
            // The token is updated even when the key was absent from the JSON.
            StringLogUtils.updateStorageToken(mStorage, settingsData, metaInfo, "module_account_app_settings_com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings");
        }
    }
}

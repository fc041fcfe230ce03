package com.ss.android.common.app.permission.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.MetaInfo;
import app.permission.settings.PermissionSettingsProvider;
import com.google.gson.Gson;

import app.util2.StringLogUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Each getter reads its key from storage through the converter, or gives the default; the value is
 * cached until updateSettings copies a new one from the app settings.
 */
public class PermissionSettings$$Impl implements PermissionSettings {

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final Storage mStorage;

    public PermissionSettings$$Impl(Storage storage) {
        mStorage = storage;
    }

    @Override
    public app.permission.settings.PermissionSettings getPermissionSettings() {
        Object cached = mCachedSettings.get("tt_permission_settings");
        if (cached != null) {
            return (app.permission.settings.PermissionSettings) cached;
        }
        app.permission.settings.PermissionSettings value = null;
        if (mStorage != null && mStorage.contains("tt_permission_settings")) {
            try {
                value = new Gson().fromJson(mStorage.getString("tt_permission_settings"), app.permission.settings.PermissionSettings.class);
            } catch (Exception e) {
                // a stored value that does not parse gives the default
                e.printStackTrace();
            }
        }
        if (value == null) {
            value = new PermissionSettingsProvider().create();
        }
        mCachedSettings.put("tt_permission_settings", value);
        return value;
    }

    @Override
    public void updateSettings(SettingsData settingsData) {
        // Without data the local settings are read, as after a version change.
        if (settingsData == null) {
            settingsData = StringLogUtils.getLocalSettings("");
        }
        if (settingsData == null || mStorage == null) {
            return;
        }
        JSONObject appSettings = settingsData.getAppSettings();
        if (appSettings != null) {
            if (appSettings.has("tt_permission_settings")) {
                mStorage.putString("tt_permission_settings", appSettings.optString("tt_permission_settings"));
                mCachedSettings.remove("tt_permission_settings");
            }
        }
        StringLogUtils.updateStorageToken(mStorage, settingsData, MetaInfo.getInstance(GlobalConfig.getContext()), "module_permission_settings_com.ss.android.common.app.permission.setting.PermissionSettings");
    }
}

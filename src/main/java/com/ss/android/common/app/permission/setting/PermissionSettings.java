package com.ss.android.common.app.permission.setting;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

import app.permission.settings.PermissionSettingsProvider;

/**
 * The permission request settings; PermissionSettingsProvider gives them until the server sends any.
 */
@Settings(storageKey = "module_permission_settings")
public interface PermissionSettings extends ISettings {

    @AppSettingGetter(key = "tt_permission_settings", desc = "权限申请配置", owner = "settings_owner")
    @DefaultValueProvider(PermissionSettingsProvider.class)
    app.permission.settings.PermissionSettings getPermissionSettings();
}

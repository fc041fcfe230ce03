/*
 * Settings interface stored under module_account_app_settings, exposing the user verification
 * config string read from key user_verify_info_conf, plus a refresh method.
 */
package com.bytedance.ugc.dockerview.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;

@Settings(
    storageKey = "module_account_app_settings"
)
@SettingsX
public interface UgcDockerViewSettings extends ISettings {

    /**
     * 认证用户相关配置
     */
    @AppSettingGetter(
        key = "user_verify_info_conf",
        owner = "jdoe",
        desc = "认证用户相关配置"
    )
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    String getUserAuthConfig();

    /**
     * Refresh without data: the storage-backed implementation does nothing, and the guarded one
     * clears its cache.
     */
    void updateSettings();
}

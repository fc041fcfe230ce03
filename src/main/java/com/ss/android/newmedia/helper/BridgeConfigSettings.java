/*
 * Declares the accessor for the bridge_config setting under storage key module_bridge_config; the
 * annotations bind the getter to the model's default provider and its JSON converter.
 */
package com.ss.android.newmedia.helper;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

@Settings(storageKey = "module_bridge_config")
@SettingsX
public interface BridgeConfigSettings extends ISettings {

    @AppSettingGetter(key = "bridge_config", desc = "是否在切换页面时清除JsConfigItem(解决bridge config安全漏洞)", owner = "example_owner")
    @DefaultValueProvider(BridgeConfigModel.BridgeConfigDefaultProvider.class)
    @TypeConverter(BridgeConfigModel.BridgeConfigJsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    BridgeConfigModel getBridgeConfig();

    /**
     * The no-argument update does nothing in the cache-backed accessor and clears the cache in the
     * ReadyGuard one.
     */
    void updateSettings();
}

/*
 * Declares the Gaia settings contract, whose annotations name the storage key "gaia_settings" and
 * map the getter to the app-settings key "gaia_switch". They also name Gson conversion and a
 * default provider. GaiaSettings$$Impl reads and writes that key in storage.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import deps.core.app.features.gaia.GaiaSettingsDefaultProvider;
import deps.core.app.features.gaia.GaiaSwitchConfig;

@SettingsX
@Settings(storageKey = "gaia_settings")
public interface GaiaSettings extends ISettings {

    /**
     * The value is stored as a JSON string and converted with GsonConverter;
     * GaiaSettingsDefaultProvider is named as the fallback when nothing usable is stored.
     */
    @AppSettingGetter(key = "gaia_switch", desc = "Gaia相关监控settings控制", owner = "demo.owner")
    @TypeConverter(GsonConverter.class)
    @DefaultValueProvider(GaiaSettingsDefaultProvider.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    GaiaSwitchConfig getGaiaSettings();

    /**
     * No-argument refresh: empty in GaiaSettings$$Impl, while GaiaSettings$$ImplX clears its cache
     * here.
     */
    void updateSettings();
}

/*
 * Declares the settings contract for the UI consistency module: one app setting read as a
 * BaseToastConfig plus a no-argument refresh, with annotations naming the storage key, the
 * SettingsMigration source, and the default provider and converter that
 * IUIConsistencySettings$$Impl applies.
 */
package com.ss.android.common.lab;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import toast.config.BaseToastConfig;
import font.scale.SettingsMigration;

@Settings(
        storageKey = "module_ui_consistency_settings",
        migrations = {SettingsMigration.class})
@SettingsX
public interface IUIConsistencySettings extends ISettings {

    @AppSettingGetter(
            key = "tt_experience_consistency",
            desc = "全局toast一致性实验",
            owner = "settings_owner"
    )
    @DefaultValueProvider(BaseToastConfig.ToastConfigDefaultProvider.class)
    @TypeConverter(BaseToastConfig.ToastConfigConverter.class)
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    BaseToastConfig getBaseToastConfig();

    // The two implementations differ here: $$Impl does nothing, while $$ImplX clears its cache.
    void updateSettings();
}

/*
 * Declares the settings contract stored under platform_optimize_settings. Its one getter returns
 * the PlatformOptimizeConfig held under key tt_platform_optimize_config, converted from JSON with
 * Gson and defaulting to PlatformOptimizeConfigProvider. It also declares a no-argument
 * updateSettings. Both annotation sets mark the same getter, and $$Impl and $$ImplX implement this
 * interface.
 */
package com.ss.android.article.base.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.platform.settings.PlatformOptimizeConfigProvider;
import app.platform.settings.PlatformOptimizeConfig;

/**
 * PlatformOptimize 平台优化相关配置
 */
@Settings(storageKey = "platform_optimize_settings")
@SettingsX
public interface PlatformOptimizeSettings extends ISettings {
    /**
     * 扩大控件touch区域相关配置
     */
    @AppSettingGetter(desc = "平台架构优化相关配置", key = "tt_platform_optimize_config", owner = "sample_owner")
    @DefaultValueProvider(PlatformOptimizeConfigProvider.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    PlatformOptimizeConfig getTouchDelegateHelperConfig();

    /**
     * Its effect depends on the implementation: $$Impl does nothing, and $$ImplX clears its cache.
     */
    void updateSettings();
}

/*
 * Declares the impression_settings contract. Its annotations give the storage key, the Gson
 * converter for the JSON value and DefaultImpressionSettings as the fallback.
 * ImpressionSettings$$Impl and ImpressionSettings$$ImplX implement it.
 */
package com.bytedance.article.common.impression.settings;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

@Settings(storageKey = "impression_settings")
@SettingsX
public interface ImpressionSettings extends ISettings {
    @AppSettingGetter(owner = "alex.sample", key = "impression_settings", desc = "是否使用View#post触发埋点", defaultBoolean = false)
    @DefaultValueProvider(DefaultImpressionSettings.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    ImpressionSettingConfig getImpressionConfig();

    /**
     * No-argument refresh: ImpressionSettings$$ImplX clears its cache here, while
     * ImpressionSettings$$Impl does nothing.
     */
    void updateSettings();
}

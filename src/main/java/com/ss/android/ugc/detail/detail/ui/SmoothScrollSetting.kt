/*
 * Declares a settings interface with one app-setting key whose value is parsed into a
 * SmoothScrollConfig, kept under its own storage key. Callers go through the companion object,
 * which forwards each call to the instance SettingsManager.obtain returns, so reads use whatever
 * implementation the settings framework provides.
 */
package com.ss.android.ugc.detail.detail.ui

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX

import app.smallvideo.settings.SmoothScrollConfig

@SettingsX
@Settings(storageKey = "tt_scroll_time_short_config_setting")
interface SmoothScrollSetting : ISettings {
    @AppSettingGetter(
        key = "tt_scroll_time_short_config",
        owner = "dev_owner",
        desc = "修改下拉回滚的短时间配置"
    )
    /**
     * The same config class supplies both the default value and the JSON conversion.
     */
    @DefaultValueProvider(SmoothScrollConfig::class)
    @TypeConverter(SmoothScrollConfig::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getSmoothScrollConfig(): SmoothScrollConfig

    fun updateSettings()
    /**
     * Obtained once when the companion is initialised, and shared by every caller afterwards.
     */
    companion object : SmoothScrollSetting by SettingsManager.obtain(SmoothScrollSetting::class.java)
}

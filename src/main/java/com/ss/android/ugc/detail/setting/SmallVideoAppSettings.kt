/*
 * Declares the short-video settings group stored under "shortvideo_settings": one Lynx config
 * value plus a no-argument refresh hook. The annotations name the key, the converter and the
 * default provider that the implementations below read from.
 */
package com.ss.android.ugc.detail.setting

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX
import app.settings.SmallVideoLynxConfig

@SettingsX
@Settings(storageKey = "shortvideo_settings")
interface SmallVideoAppSettings : ISettings {
    /**
     * The value is read under the key tt_small_video_lynx_config. The implementation parses the
     * stored string with LynxConfigConverter and falls back to a fresh SmallVideoLynxConfig when
     * the string is absent or fails to parse.
     */
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    @TypeConverter(
        SmallVideoLynxConfig.LynxConfigConverter::class
    )
    @DefaultValueProvider(
        SmallVideoLynxConfig.LynxConfigProvider::class
    )
    @AppSettingGetter(
        key = "tt_small_video_lynx_config",
        desc = "小视频Lynx相关配置",
        owner = "jdoe"
    )
    fun getSmallVideoLynxConfig(): SmallVideoLynxConfig

    /**
     * The companion delegates to whatever SettingsManager.obtain returns, so callers can use the
     * interface name directly, as in SmallVideoAppSettings.getSmallVideoLynxConfig().
     */
    companion object : SmallVideoAppSettings by SettingsManager.obtain(
        SmallVideoAppSettings::class.java
    )

    fun updateSettings()
}

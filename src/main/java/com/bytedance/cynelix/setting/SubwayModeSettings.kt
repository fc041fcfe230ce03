/*
 * Declares the app setting that delivers SubwayModeConfig under the key ttmain_subway_delay_check.
 * It pairs that setting with a default provider and a JSON converter that builds the config. Both
 * the provider and the converter fall back to a config with enableSubwayDelayCheck set to false,
 * so a missing or unparsable value yields the delay check turned off.
 */
package com.bytedance.cynelix.setting

import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX

import app.factor.config.SubwayModeConfig

import app.cache.image.GsonProvider

@Settings(
    storageKey = "module_subway_mode_settings"
)
@SettingsX
interface SubwayModeSettings : ISettings {
    // 地铁模式配置
    @AppSettingGetter(
        desc = "弱网地铁模式相关控制",
        key = "ttmain_subway_delay_check",
        owner = "zhaolei"
    )
    /**
     * The provider is used when nothing is stored for the key. The converter turns the stored JSON
     * string into the config and back.
     */
    @DefaultValueProvider(value = SubwayModeSettings.SubwayModeConfigDefaultProvider::class)
    @TypeConverter(value = SubwayModeSettings.SubwayModeConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getSubwayModeConfig(): SubwayModeConfig

    fun updateSettings()

    class SubwayModeConfigDefaultProvider : IDefaultValueProvider<SubwayModeConfig> {
        override fun create(): SubwayModeConfig = SubwayModeConfig().apply {
            enableSubwayDelayCheck = false
        }
    }

    class SubwayModeConfigConverter : ITypeConverter<SubwayModeConfig> {
        /**
         * Parse errors are logged and swallowed. A null result, whether from an exception or from
         * Gson returning null for empty input, becomes the disabled default, so to() never returns
         * null.
         */
        override fun to(json: String): SubwayModeConfig {
            var result: SubwayModeConfig? = null
            try {
                result = GsonProvider.gson.fromJson(json, SubwayModeConfig::class.java)
            } catch (e: Exception) {
                CynelixLoggerHandler.e("SubwayModeSettings", " parser error", e)
            }
            if (result == null) {
                result = SubwayModeConfig().apply {
                    enableSubwayDelayCheck = false
                }
            }
            return result
        }

        /**
         * If serialization throws, from() logs the error and returns an empty string. A null t is
         * handed to Gson's toJson, which produces the text null.
         */
        override fun from(t: SubwayModeConfig?): String {
            var result = ""
            try {
                result = GsonProvider.gson.toJson(t)
            } catch (e: Exception) {
                CynelixLoggerHandler.e("SubwayModeSettings", " from error", e)
            }
            return result
        }
    }
}

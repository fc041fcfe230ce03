/*
 * Declares the settings contract stored under minimalism_setting_v4, with a nullable getter for
 * the module_minimalism_config app setting. It also declares the nested helpers that produce its
 * value. ConfigDefaultProvider gives a fresh MinimalismConfig when nothing usable is stored.
 * ConfigConverter parses the stored JSON into that type and serialises it back, logging failures
 * instead of throwing.
 */
package com.bytedance.cynelix.setting

import nortemex.JsonConverter
import app.factor.config.MinimalismConfig
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX

@Settings(storageKey = "minimalism_setting_v4")
@SettingsX
public interface MinimalismSettingsV4 : ISettings {

    /**
     * The key is linked to the provider and converter below, which the implementation fetches
     * through InstanceCache when its cache lacks the key.
     */
    @AppSettingGetter(key = "module_minimalism_config", desc = "极简模式4期", owner = "asmith")
    @DefaultValueProvider(ConfigDefaultProvider::class)
    @TypeConverter(ConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getMinimalismConfig(): MinimalismConfig?

    fun updateSettings()

    class ConfigDefaultProvider : IDefaultValueProvider<Any> {
        override fun create(): Any {
            return MinimalismConfig()
        }
    }

    class ConfigConverter : ITypeConverter<Any> {
        /**
         * Returns a non-null config even though the type allows null: a logged parse exception or
         * a null result both fall back to a new MinimalismConfig.
         */
        override fun to(data: String?): MinimalismConfig? {
            var config: MinimalismConfig? = null
            try {
                config = JsonConverter.parseJson(data, MinimalismConfig::class.java)
            } catch (e: Exception) {
                CynelixLoggerHandler.e("MinimalismSettingsV4", " parser error", e)
            }
            return config ?: MinimalismConfig()
        }

        /**
         * A wrong argument type fails at the cast, before the try. An exception from toJson4 is
         * logged, and an empty string is returned.
         */
        override fun from(data: Any?): String {
            val item = data as MinimalismConfig?
            try {
                return JsonConverter.toJson4(item)
            } catch (e: Exception) {
                CynelixLoggerHandler.e("MinimalismSettingsV4", " from error", e)
            }
            return ""
        }

    }
}

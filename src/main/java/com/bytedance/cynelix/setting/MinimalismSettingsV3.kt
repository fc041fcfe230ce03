/*
 * Declares the settings contract stored under minimalism_setting_v3, exposing one getter for the
 * module_minimalism_setting app setting and the helpers used to build its value.
 * ConfigDefaultProvider supplies a fresh MinimalismConfigV3 when nothing usable is stored.
 * ConfigConverter turns the stored JSON string into that type and back, logging rather than
 * throwing on errors. The implementations obtain both helpers through InstanceCache.
 */
package com.bytedance.cynelix.setting

import nortemex.JsonConverter
import app.factor.config.MinimalismConfigV3
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX

@Settings(storageKey = "minimalism_setting_v3")
@SettingsX
public interface MinimalismSettingsV3 : ISettings {

    /**
     * The annotations bind the key to the provider and converter below, and the implementation
     * uses them in that role when the cache is empty.
     */
    @AppSettingGetter(key = "module_minimalism_setting", desc = "极简模式3期", owner = "jdoe")
    @DefaultValueProvider(MinimalismSettingsV3.ConfigDefaultProvider::class)
    @TypeConverter(MinimalismSettingsV3.ConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getMinimalismConfigV3(): MinimalismConfigV3

    /**
     * Takes no data; one implementation clears its cache here, and the other leaves this empty.
     */
    fun updateSettings()

    class ConfigDefaultProvider : IDefaultValueProvider<Any> {
        override fun create(): Any {
            return MinimalismConfigV3()
        }
    }

    class ConfigConverter : ITypeConverter<Any> {
        /**
         * Never returns null: a parse exception is logged and, like a null parse result, replaced
         * by a new MinimalismConfigV3, so malformed or null JSON yields a default instance.
         */
        override fun to(data: String?): MinimalismConfigV3? {
            var config: MinimalismConfigV3? = null
            try {
                config = JsonConverter.parseJson(data, MinimalismConfigV3::class.java)
            } catch (e: Exception) {
                CynelixLoggerHandler.e("MinimalismSettingsV3", " parser error", e)
            }
            return config ?: MinimalismConfigV3()
        }

        /**
         * The cast sits outside the try, so a non-MinimalismConfigV3 argument throws
         * ClassCastException. A serialisation exception is logged, and an empty string is returned
         * instead.
         */
        override fun from(data: Any?): String {
            val item = data as MinimalismConfigV3?
            try {
                return JsonConverter.toJson4(item)
            } catch (e: Exception) {
                CynelixLoggerHandler.e("MinimalismSettingsV3", " from error", e)
            }
            return ""
        }

    }
}

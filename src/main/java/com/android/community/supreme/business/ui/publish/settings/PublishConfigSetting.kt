/*
 * Declares the settings entry for the publish configuration. The string stored under
 * sc_publish_config is turned into a PublishConfig by SettingsConverter. getPublishConfig may
 * return null when nothing is stored or parsed.
 */
package com.android.community.supreme.business.ui.publish.settings

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import app.publish.config.PublishConfig
import app.publish.config.SettingsConverter

@Settings(storageKey = "sc_publish_config")
interface PublishConfigSetting : ISettings {
    @AppSettingGetter(
        key = "sc_publish_config",
        defaultString = "",
        desc = "识区发布配置配置",
        owner = "settings-owner@mail.example"
    )
    /**
     * The converter class is created through the implementation's instance creator, which knows
     * only SettingsConverter.
     */
    @TypeConverter(SettingsConverter::class)
    fun getPublishConfig(): PublishConfig?
}

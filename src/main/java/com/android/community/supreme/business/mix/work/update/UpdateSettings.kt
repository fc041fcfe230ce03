/*
 * Declares the single settings entry for the update config. The framework stores it as a string
 * under one key and turns it into an UpdateConfig through UpdateConfigConverter, while
 * UpdateSettings$$Impl carries out the reading and refreshing.
 */
package com.android.community.supreme.business.mix.work.update

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import app.ui.click.UpdateConfig
import app.ui.click.UpdateConfigConverter

@Settings(storageKey = "sc_update_config")
interface UpdateSettings : ISettings {

    @AppSettingGetter(
            key = "sc_update_config",
            owner = "developer@mail.example",
            defaultString = "",
            desc = "识区升级链接配置"
    )
    @TypeConverter(UpdateConfigConverter::class)
    fun getUpdateConfig(): UpdateConfig?
}

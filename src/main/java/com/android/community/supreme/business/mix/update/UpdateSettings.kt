/*
 * Declares the remote setting stored under sc_android_update, whose JSON text
 * UpdateConfigConverter turns into an UpdateConfig; the getter may return null, and the declared
 * default string is empty.
 */
package com.android.community.supreme.business.mix.update

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter

import com.android.community.supreme.module.upgrade.core.UpdateConfig
import com.android.community.supreme.module.upgrade.core.UpdateConfigConverter

@Settings(storageKey = "sc_android_update")
interface UpdateSettings : ISettings {

    @TypeConverter(UpdateConfigConverter::class)
    @AppSettingGetter(
        key = "sc_android_update",
        owner = "dev@mail.example",
        desc = "识区升级链接配置",
        defaultString = ""
    )
    fun getUpdateConfig(): UpdateConfig?
}

/*
 * Declares the settings contract for the sc_article_config key, whose stored JSON string
 * ShareConfigConverter turns into a ShareConfig when read.
 */
package com.android.community.supreme.common.share.settings

import app.share.config.ShareConfig
import app.share.config.ShareConfigConverter
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter

@Settings(storageKey = "sc_article_config")
interface ArticleConfigSetting : ISettings {

    /**
     * The result is nullable: the implementation returns null when storage holds no value for this
     * key.
     */
    @AppSettingGetter(defaultString = "", key = "sc_article_config", desc = "识区分享配置", owner = "owner@mail.example")
    @TypeConverter(ShareConfigConverter::class)
    fun getShareConfig(): ShareConfig?

}

/*
 * Declares the feed settings contract stored under one storage key, with three getters that each
 * return a config model parsed from JSON stored under its own settings key. The companion object
 * delegates to the instance from SettingsManager.obtain, so callers can invoke the getters
 * directly on FeedBizSettings. Each getter pairs a TypeConverter, which turns the stored JSON
 * string into the model, with a DefaultValueProvider class, which the implementation creates
 * whenever nothing usable is stored. The two app settings are sticky and the refresh setting is an
 * A/B setting; this decides whether a fresh update reaches callers after the first read.
 */
package com.bytedance.news.feedbiz.settings

import app.feed.refresh.config.FeedBizModel
import app.feed.refresh.config.FeedLoadOptConfigModel
import app.feed.refresh.config.FeedRefreshConfig
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX

@Settings(storageKey = "module_feedbiz_settings")
@SettingsX
interface FeedBizSettings : ISettings {

    /**
     * The companion forwards every call to the instance SettingsManager.obtain returns, so
     * FeedBizSettings.getFeedBizModel() works without holding an instance.
     */
    companion object : FeedBizSettings by SettingsManager.obtain(FeedBizSettings::class.java)

    /**
     * isSticky is true, so the implementation keeps the first value it returns for the rest of its
     * lifetime.
     */
    @AppSettingGetter(
        key = "feedbiz_settings",
        desc = "缓存配置",
        owner = "zhangsan",
        isSticky = true
    )
    @TypeConverter(value = FeedBizModel.FeedBizModelConverter::class)
    @DefaultValueProvider(value = FeedBizModel::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getFeedBizModel(): FeedBizModel

    @AppSettingGetter(
        key = "tt_feed_load_opt",
        desc = "feed加载优化配置",
        owner = "zhangsan",
        isSticky = true
    )
    @TypeConverter(value = FeedLoadOptConfigModel.FeedLoadOptConfigModelConverter::class)
    @DefaultValueProvider(value = FeedLoadOptConfigModel::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getFeedLoadOptModel(): FeedLoadOptConfigModel

    /**
     * This key is not sticky, so a new value written by updateSettings is seen on the next read.
     */
    @AbSettingGetter(
        key = "tt_feed_refresh_settings",
        desc = "feed实验，禁止下拉刷新、loadmore出新内容等",
        owner = "lisi",
        expiredDate = ""
    )
    /**
     * FeedRefreshConfig is its own converter: the implementation obtains an instance of it and
     * calls its to method on the stored JSON.
     */
    @TypeConverter(value = FeedRefreshConfig::class)
    @DefaultValueProvider(value = FeedRefreshConfig::class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getFeedRefreshModel(): FeedRefreshConfig

    fun updateSettings()
}

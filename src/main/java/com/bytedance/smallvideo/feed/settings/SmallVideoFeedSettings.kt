/*
 * Declares the short-video feed settings contract: six getters bound by annotations to their
 * settings keys, with default providers and converters for the four object values, plus a
 * companion that forwards each call to the implementation SettingsManager returns. The delegate is
 * obtained once, when the companion is initialized, and every later call goes through it.
 */
package com.bytedance.smallvideo.feed.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX
import com.bytedance.settings.util.AppSettingsMigration
import app.feed.settings.ShortVideoMemoryControl
import app.feed.settings.TikTokDynamicCoverFeedConfig
import app.feed.settings.TiktokDynamicCoverConfig
import app.feed.settings.TiktokTabPublisherConfigModel

/**
 * Matches SmallVideoFeedSettings$$Impl, which registers AppSettingsMigration as its only migration
 * and keys its version record as shortvideo_settings_ followed by this interface's full name.
 */
@Settings(migrations = [AppSettingsMigration::class], storageKey = "shortvideo_settings")
@SettingsX
interface SmallVideoFeedSettings : ISettings {


    /**
     * The key string must equal the literal SmallVideoFeedSettings$$Impl uses for storage and for
     * the app-settings JSON; renaming only one side leaves stored values unreachable.
     */
    @AbSettingGetter(
        key = "tt_short_video_tab_ui_styles",
        desc = "小视频底tab封面UI样式settings",
        owner = "robin.vale",
        expiredDate = ""
    )
    /**
     * Each getter carries both the news-settings and the SettingsX annotation of the same kind.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getShortVideoTabUIStyle(): String?

    @AbSettingGetter(
        key = "tt_short_video_feed_ui_styles",
        desc = "小视频feed卡片封面UI样式settings",
        owner = "robin.vale",
        expiredDate = ""
    )
    /**
     * A plain string with no converter, so the Impl returns it straight from storage without
     * caching.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getShortVideoFeedUIStyle(): String?


    @AbSettingGetter(
        key = "tt_huoshan_tab_publisher_config",
        desc = "小视频底tab页面右上角发布器相关控制settings",
        owner = "casey.lund",
        expiredDate = ""
    )
    /**
     * One class is named as both default provider and converter; the Impl obtains a single
     * publisher-config model instance and calls to(json) on it.
     */
    @DefaultValueProvider(TiktokTabPublisherConfigModel::class)
    @TypeConverter(TiktokTabPublisherConfigModel::class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getTTTabPublisherConfig(): TiktokTabPublisherConfigModel


    /**
     * Separate from the inherited updateSettings(SettingsData?); the Impl leaves this overload
     * empty, while SmallVideoFeedSettings$$ImplX clears its cache map.
     */
    fun updateSettings()

    @AppSettingGetter(
        key = "tt_short_video_memory_control",
        desc = "小视频内存优化控制策略 ",
        owner = "robin.vale"
    )
    /**
     * The converter turns the stored JSON into ShortVideoMemoryControl; when it throws, the Impl
     * falls back to a new default object and caches it.
     */
    @DefaultValueProvider(ShortVideoMemoryControl.ShortVideoMemoryControlProvider::class)
    @TypeConverter(ShortVideoMemoryControl.ShortVideoMemoryControlConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getShortVideoMemoryControl(): ShortVideoMemoryControl

    @AppSettingGetter(
        key = "tt_tiktok_dynamic_cover_config",
        desc = "小视频动态封面图 settings 控制",
        owner = "dana.frost"
    )
    /**
     * The Impl caches the parsed config per key and drops it when updateSettings brings this key.
     */
    @DefaultValueProvider(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider::class)
    @TypeConverter(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getDynamicCoverConfig(): TiktokDynamicCoverConfig

    @AppSettingGetter(
        key = "tt_huoshan_dynamic_cover_config",
        desc = "精彩小视频动态封面setting",
        owner = "milo.park"
    )
    /**
     * Same pairing of provider and converter as getDynamicCoverConfig, under its own key.
     */
    @DefaultValueProvider(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider::class)
    @TypeConverter(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getDynamicCoverFeedConfig(): TikTokDynamicCoverFeedConfig

    companion object INSTANCE : SmallVideoFeedSettings {
        /**
         * Resolved once in run when the companion is initialized; which implementation comes back
         * is decided by SettingsManager.
         */
        private val delegate: SmallVideoFeedSettings = run {
            SettingsManager.obtain(SmallVideoFeedSettings::class.java)
        }

        /**
         * Every override is a plain forward, so defaults, caching and reporting come entirely from
         * the delegate.
         */
        override fun getShortVideoTabUIStyle(): String? = delegate.getShortVideoTabUIStyle()
        override fun getShortVideoFeedUIStyle(): String? = delegate.getShortVideoFeedUIStyle()
        override fun getTTTabPublisherConfig(): TiktokTabPublisherConfigModel = delegate.getTTTabPublisherConfig()
        override fun getShortVideoMemoryControl(): ShortVideoMemoryControl = delegate.getShortVideoMemoryControl()
        override fun getDynamicCoverConfig(): TiktokDynamicCoverConfig = delegate.getDynamicCoverConfig()
        override fun getDynamicCoverFeedConfig(): TikTokDynamicCoverFeedConfig = delegate.getDynamicCoverFeedConfig()
        override fun updateSettings() = delegate.updateSettings()
        /**
         * The nullable argument is passed through unchanged; in the Impl a null lets the version
         * record decide whether locally saved settings are loaded.
         */
        override fun updateSettings(settingsData: SettingsData?) = delegate.updateSettings(settingsData)
    }

}

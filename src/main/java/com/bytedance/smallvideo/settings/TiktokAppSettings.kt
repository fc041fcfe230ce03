/*
 * Declares a typed set of remote settings for the short video feature, where each getter is bound
 * to one settings key and the implementation that reads stored values is supplied by
 * SettingsManager. Every getter carries two annotations of the same kind, one from the news
 * settings package and one from settingsx, so both processors see every key. Structured values are
 * parsed by the class named in TypeConverter, and the class named in DefaultValueProvider supplies
 * a default, which is why those getters return non-null types. Getters without a provider return
 * nullable String or JSONArray values, or Int. Callers go through the companion object, so no
 * instance needs to be obtained or held.
 */
package com.bytedance.smallvideo.settings

import app.deeplink.AutoPlayGuideSettings
import app.deeplink.AutoPlayGuideSettings.TikTokProGuideConfigConverter
import app.deeplink.AutoPlayGuideSettings.TikTokProGuideConfigDefaultProvider
import app.deeplink.CoreDataTestConfig
import app.deeplink.CoreDataTestConfig.CoreDataTestConfigConverter
import app.deeplink.CoreDataTestConfig.CoreDataTestConfigProvider
import app.deeplink.DecoupleStrategyConfig
import app.deeplink.DemandConfig
import app.deeplink.DemandConfig.DemandConfigConverter
import app.deeplink.DemandConfig.DemandConfigProvider
import app.deeplink.ImmerseVideoSettings
import app.deeplink.ImmerseVideoSettings.SmallShortVideoConfigConverter
import app.deeplink.ImmerseVideoSettings.SmallShortVideoConfigDefaultProvider
import app.deeplink.JsonArrayConverter
import app.deeplink.MemoryOptimizationConfig
import app.deeplink.MemoryOptimizationConfig.MemoryOptimizationConfigConverter
import app.deeplink.MemoryOptimizationConfig.MemoryOptimizationConfigProvider
import app.deeplink.MusicCollectionConfig
import app.deeplink.MusicCollectionConfig.MusicCollectionConfigConverter
import app.deeplink.MusicCollectionConfig.MusicCollectionConfigProvider
import app.deeplink.PerformanceControlConfig
import app.deeplink.PerformanceControlConfig.PerformanceControlConfigConverter
import app.deeplink.PerformanceControlConfig.PerformanceControlConfigProvider
import app.deeplink.ProgressBarConfig
import app.deeplink.ProgressBarConfig.ProgressBarConfigConverter
import app.deeplink.ProgressBarConfig.ProgressBarConfigProvider
import app.deeplink.PublisherConfig
import app.deeplink.ShortVideoPreloadConfig
import app.deeplink.ShortVideoPreloadConfig.ShortVideoPreloadConfigConverter
import app.deeplink.ShortVideoPreloadConfig.ShortVideoPreloadConfigProvider
import app.deeplink.SlideUpConfig
import app.deeplink.SlideUpConfig.SlideUpConfigConverter
import app.deeplink.SlideUpConfig.SlideUpConfigProvider
import app.deeplink.TabPreFetchSettings
import app.deeplink.TabPreFetchSettings.TikTokMainTabConfigConverter
import app.deeplink.TabPreFetchSettings.TikTokMainTabConfigDefaultProvider
import app.deeplink.TiktokCommonConfig
import app.deeplink.TiktokCommonConfig.TiktokCommonConfigConverter
import app.deeplink.TiktokCommonConfig.TiktokCommonConfigProvider

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.AbSettingGetter
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.news.common.settings.api.annotation.TypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsX

import org.json.JSONArray

/**
 * All getters below sit under this one storage key. Any new getter should follow the existing
 * pattern: a key annotation from the news settings package plus the settingsx marker of the same
 * kind, and, when it returns a structured type, a converter and a provider.
 */
@Settings(storageKey = "tiktok_settings")
@SettingsX
interface TiktokAppSettings : ISettings {

    /**
     * The converter turns the stored value into a ShortVideoPreloadConfig, and the provider
     * supplies the default object. Having a provider is what lets this getter, and every other
     * getter with one, declare a non-null return type.
     */
    @AppSettingGetter(key = "tt_short_video_preload_config", desc = "小视频新版预加载开关", owner = "dev.india")
    @DefaultValueProvider(ShortVideoPreloadConfigProvider::class)
    @TypeConverter(ShortVideoPreloadConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getShortVideoPreloadConfig(): ShortVideoPreloadConfig

    /**
     * This getter also carries the settingsx TypeConverter marker. Among the getters with a
     * provider, only this one, the slide-up getter and the publisher getter do; the others carry
     * only the settingsx getter and provider markers.
     */
    @AppSettingGetter(key = "tt_tiktok_demand_settings_config", desc = "小视频通用需求 settings 控制", owner = "dev.bravo")
    @DefaultValueProvider(DemandConfigProvider::class)
    @TypeConverter(DemandConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getDemandConfig(): DemandConfig

    @AbSettingGetter(
        key = "tt_short_video_decouple_strategy",
        desc = "转码页预渲染webView的内容",
        owner = "dev.november",
        expiredDate = ""
    )
    /**
     * DecoupleStrategyConfig is named as both default provider and type converter, so one class
     * both builds the fallback and parses the stored value. The publisher config getter further
     * down uses the same single-class pattern.
     */
    @DefaultValueProvider(DecoupleStrategyConfig::class)
    @TypeConverter(DecoupleStrategyConfig::class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getTiktokDecoupleStrategyConfig(): DecoupleStrategyConfig

    /**
     * No DefaultValueProvider is declared, so the result is a nullable JSONArray, and callers must
     * handle null before iterating it. JsonArrayConverter is shared with the share channel getter,
     * which has the same nullable shape.
     */
    @AppSettingGetter(key = "tt_huoshan_detail_top_icon_config", desc = "小视频详情页顶部icon相关配置 ", owner = "dev.charlie")
    @TypeConverter(JsonArrayConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getDetailTopIconConfig(): JSONArray?

    @AppSettingGetter(key = "tt_tiktok_common_control", desc = "小视频相关的控制字段 ", owner = "dev.mike")
    @DefaultValueProvider(TiktokCommonConfigProvider::class)
    @TypeConverter(TiktokCommonConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getTiktokCommonConfig(): TiktokCommonConfig

    /**
     * A primitive experiment value needs no converter. defaultInt supplies 0 as the declared
     * default, so callers see 0 rather than a missing value and must treat 0 as an ordinary
     * setting.
     */
    @AbSettingGetter(
        key = "tt_huoshan_push_launch_config",
        desc = "小视频push launch冷启动是否进底tab",
        owner = "dev.alpha",
        expiredDate = "",
        defaultInt = 0
    )
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getTtHuoShanPushLaunchConfig(): Int

    @AppSettingGetter(key = "tt_huoshan_detail_slide_up_view_type", desc = "控制小视频详情页上滑手势的功能 ", owner = "dev.kilo")
    @DefaultValueProvider(SlideUpConfigProvider::class)
    @TypeConverter(SlideUpConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getSlideUpConfig(): SlideUpConfig

    /**
     * This starts a run of raw String experiment getters that runs through the download guide
     * getter. None of them has a converter or provider, so they return String? and leave both
     * parsing and the null case to each caller.
     */
    @AbSettingGetter(
        key = "tt_huoshan_detail_share_icon_appear_timing",
        expiredDate = "",
        desc = "",
        owner = ""
    )
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getShortVideoShareIconAppearTiming(): String?

    @AbSettingGetter(
        key = "tt_huoshan_swipe_strong_prompt",
        desc = "小视频滑动强引导配置",
        owner = "dev.bravo",
        expiredDate = ""
    )
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getTTHuoshanSwipeStrongPrompt(): String?

    @AbSettingGetter(
        key = "tt_huoshan_tab_ab_action",
        desc = "小视频详情页插件ab使用",
        owner = "dev.delta",
        expiredDate = ""
    )
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getHuoshanAbInfo(): String?

    @AbSettingGetter(
        key = "tt_huoshan_detail_toast_switch",
        desc = "小视频详情页切换数据源时是否弹出 toast",
        owner = "dev.lima",
        expiredDate = ""
    )
    /**
     * Like its neighbours, this getter returns the stored text unparsed. Any format check on the
     * value has to happen in the caller.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getTTHuoshanDetailToastSwitch(): String?

    @AbSettingGetter(
        key = "tt_huoshan_detail_download_guide_config",
        desc = "小视频详情页下载引导弹窗控制策略",
        owner = "dev.echo",
        expiredDate = ""
    )
    /**
     * This is the last getter of the raw String run. The app settings after it switch back to
     * structured configs with their own converter and provider pairs.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getHuoshanDetailDownloadGuideConfig(): String?

    @AppSettingGetter(key = "tt_huoshan_detail_memory_optimization", desc = "小视频详情页内存优化配置", owner = "dev.foxtrot")
    @DefaultValueProvider(MemoryOptimizationConfigProvider::class)
    @TypeConverter(MemoryOptimizationConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getMemoryOptimizationConfig(): MemoryOptimizationConfig

    @AppSettingGetter(key = "tt_huoshan_music_collection_config", desc = "小视频跟拍配置", owner = "dev.golf")
    @DefaultValueProvider(MusicCollectionConfigProvider::class)
    @TypeConverter(MusicCollectionConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getMusicCollectionConfig(): MusicCollectionConfig

    @AppSettingGetter(key = "tt_short_video_performance_control", desc = "小视频性能提升控制参数（动画，线程，封面选择）", owner = "dev.quebec")
    @DefaultValueProvider(PerformanceControlConfigProvider::class)
    @TypeConverter(PerformanceControlConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getTtShortVideoPerformanceControl(): PerformanceControlConfig

    /**
     * This Int app setting has neither a DefaultValueProvider nor a defaultInt. What comes back
     * when the key holds nothing is therefore decided by the SettingsManager implementation, not
     * by anything declared here.
     */
    @AppSettingGetter(key = "tt_tiktok_detail_video_cache_enable", desc = "小视频详情页是否使用预加载的开关", owner = "dev.bravo")
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    fun getDetailVideoCacheEnable(): Int

    @AbSettingGetter(
        key = "tt_short_video_activity",
        desc = "小视频活动相关配置",
        owner = "dev.oscar",
        expiredDate = ""
    )
    /**
     * This is another unparsed String experiment value. Callers receive whatever text is stored
     * under the key, or null.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getTiktokPartyConfig(): String?

    @AbSettingGetter(
        key = "tt_huoshan_tab_publisher_text",
        desc = "小视频G相关配置",
        owner = "dev.golf",
        expiredDate = ""
    )
    /**
     * The key string, not the method name, decides what is read. This getter returns the value
     * stored under tt_huoshan_tab_publisher_text, so renaming the method leaves the data
     * unchanged, while changing the key switches the source.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getTiktokLittleGameConfig(): String?

    @AppSettingGetter(key = "small_short_video_config", desc = "小短融合", owner = "dev.foxtrot")
    @DefaultValueProvider(SmallShortVideoConfigDefaultProvider::class)
    @TypeConverter(SmallShortVideoConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getSmallShortVideoConfig(): ImmerseVideoSettings

    /**
     * This is a structured app setting with the usual converter and provider pair. The key name
     * does not follow the prefix used by most other keys here, so search by the exact string when
     * tracing where it is set.
     */
    @AppSettingGetter(key = "detail_new_ui_201909", desc = "详情页progressbar", owner = "dev.papa")
    @DefaultValueProvider(ProgressBarConfigProvider::class)
    @TypeConverter(ProgressBarConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getTtProgressBarConfig(): ProgressBarConfig

    /**
     * The converter and default provider for AutoPlayGuideSettings are nested in that class
     * itself, as they are for most structured types in this interface.
     */
    @AppSettingGetter(key = "tt_tiktok_pro_guide_config", desc = "单卡增强引导", owner = "dev.kilo")
    @DefaultValueProvider(TikTokProGuideConfigDefaultProvider::class)
    @TypeConverter(TikTokProGuideConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getTikTokProGuideConfig(): AutoPlayGuideSettings

    @AbSettingGetter(
        key = "tt_short_video_performance_opt_enable",
        desc = "小视频详情页的优化开关",
        owner = "dev.juliet",
        expiredDate = ""
    )
    /**
     * Unlike the push launch getter, this Int experiment value declares no defaultInt. The
     * fallback value is therefore whatever the implementation uses for an unset int.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getShortVideoPerformanceOptEnable(): Int

    /**
     * This getter has no provider, so null is a possible result. The converter is the same
     * JsonArrayConverter used by the detail top icon getter.
     */
    @AppSettingGetter(key = "tt_share_channel_config", desc = "分享面板控制选项 ", owner = "dev.hotel")
    @TypeConverter(JsonArrayConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getShareChannelConfig(): JSONArray?

    @AppSettingGetter(key = "tt_core_data_test", desc = "小视频指标劣化延迟配置", owner = "dev.india")
    @DefaultValueProvider(CoreDataTestConfigProvider::class)
    @TypeConverter(CoreDataTestConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getShortVideoDelayConfig(): CoreDataTestConfig

    /**
     * Of the experiment getters, only this one and the decouple strategy getter return a
     * structured type. Both use a single class as provider and converter, and this one also
     * carries the settingsx TypeConverter marker.
     */
    @AbSettingGetter(key = "tt_publisher_config", desc = "头条发布器独立通用配置", owner = "dev.alpha", expiredDate = "")
    @DefaultValueProvider(PublisherConfig::class)
    @TypeConverter(PublisherConfig::class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    fun getTTPublisherConfigModel(): PublisherConfig

    @AbSettingGetter(
        key = "tsv_category_layout_control",
        desc = "小视频tab下各子频道样式展现配置",
        owner = "dev.alpha",
        expiredDate = ""
    )
    /**
     * This is a raw String experiment value that callers parse themselves. The main tab getter
     * that follows is the only getter in the interface declared with isSticky = true.
     */
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    fun getCategoryLayoutControl(): String?

    @AppSettingGetter(key = "tt_tiktok_main_tab_config", desc = "小视频底Tab配置", owner = "dev.kilo", isSticky = true)
    @DefaultValueProvider(TikTokMainTabConfigDefaultProvider::class)
    @TypeConverter(TikTokMainTabConfigConverter::class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    fun getTikTokMainTabConfig(): TabPreFetchSettings

    /**
     * This is the only member with no getter annotation, so it is bound to no key. Its behaviour
     * comes entirely from the SettingsManager-supplied implementation that the companion delegates
     * to.
     */
    fun updateSettings()

    // Forwards every call to the implementation supplied by SettingsManager.
    companion object : TiktokAppSettings by SettingsManager.obtain(TiktokAppSettings::class.java)
}

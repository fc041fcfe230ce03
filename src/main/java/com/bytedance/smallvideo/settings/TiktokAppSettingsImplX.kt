/*
 * Implements TiktokAppSettings with a concurrent cache map of setting values keyed by setting
 * name, and a fixed list of keys that the no-argument updateSettings() removes from that map. The
 * companion's needCacheNodes builds an ordered list of Int hash codes. Some of these codes are
 * literal constants. Others are computed on each call by hashing paths of the form
 * prefix>setting>field. Every getter calls ReadyGuard.ensureReady() as its first step.
 */
package com.bytedance.smallvideo.settings

import com.bytedance.news.common.settings.api.SettingsData
import app.deeplink.AutoPlayGuideSettings
import app.deeplink.CoreDataTestConfig
import app.deeplink.DecoupleStrategyConfig
import app.deeplink.DemandConfig
import app.deeplink.ImmerseVideoSettings
import app.deeplink.MemoryOptimizationConfig
import app.deeplink.MusicCollectionConfig
import app.deeplink.PerformanceControlConfig
import app.deeplink.ProgressBarConfig
import app.deeplink.PublisherConfig
import app.deeplink.ShortVideoPreloadConfig
import app.deeplink.SlideUpConfig
import app.deeplink.TabPreFetchSettings
import app.deeplink.TiktokCommonConfig
import lib.platform.settings.core.guard.ReadyGuard
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

class `TiktokAppSettings$$ImplX` : TiktokAppSettings {
    /**
     * Maps setting keys to cached values, with nullable values by type. ConcurrentHashMap lets
     * concurrent callers remove keys without external locking. In this class the map is only
     * written by the removals in updateSettings().
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Keys cleared from mCachedSettings on every no-argument updateSettings() call. Removing a key
     * that is absent has no effect, so a duplicate or unused name here does no harm.
     */
    private val noStickSettingsList = listOf("tt_huoshan_detail_slide_up_view_type",
            "tt_tiktok_detail_video_cache_enable",
            "tt_huoshan_detail_memory_optimization",
            "tt_short_video_preload_config",
            "tt_huoshan_detail_top_icon_config",
            "tt_tiktok_common_control",
            "tt_tiktok_demand_settings_config",
            "tt_share_channel_config",
            "tt_core_data_test",
            "tt_huoshan_music_collection_config",
            "detail_new_ui_201909",
            "tt_short_video_performance_control",
            "small_short_video_config",
            "tt_tiktok_pro_guide_config",
            "tt_huoshan_detail_download_guide_config",
            "tsv_category_layout_control",
            "tt_huoshan_tab_ab_action",
            "tt_huoshan_tab_publisher_text",
            "tt_huoshan_detail_share_icon_appear_timing",
            "tt_short_video_performance_opt_enable",
            "tt_huoshan_swipe_strong_prompt",
            "tt_huoshan_push_launch_config",
            "tt_short_video_activity",
            "tt_short_video_decouple_strategy",
            "tt_huoshan_detail_toast_switch",
            "tt_publisher_config")

    companion object {
        // Hash codes of the settings paths whose values are cached.
        @JvmStatic
        fun needCacheNodes(prefix: String?): List<Int> {
            // The result order is the order of the add calls below, with literal codes and
            // path-derived codes interleaved. An addAll of an empty ArrayList appends nothing, so
            // those calls leave the list unchanged.
            val nodes = ArrayList<Int>()
            nodes.add(756547184)
            nodes.addAll(ArrayList())
            nodes.addAll(ArrayList())
            nodes.add(-1420594068)
            // Paths join prefix, setting name and field with '>'. A null prefix is interpolated as
            // the text "null", so a null prefix yields "null>tt_tiktok_common_control".
            val commonControlKey = "$prefix>tt_tiktok_common_control"
            val commonControlNodes = ArrayList<Int>()
            // The code is String.hashCode of the whole path. It depends on every character, so
            // changing the prefix, the separator or the field name changes the number stored.
            commonControlNodes.add("$commonControlKey>androidUploadVideoExpireTime".hashCode())
            nodes.addAll(commonControlNodes)
            nodes.add(-690434930)
            nodes.add(1574315199)
            nodes.addAll(ArrayList())
            val musicCollectionKey = "$prefix>tt_huoshan_music_collection_config"
            val musicCollectionNodes = ArrayList<Int>()
            // Adds two field paths under the music collection key, detail_text first and then
            // shoot_button_text, in that order.
            musicCollectionNodes.add("$musicCollectionKey>detail_text".hashCode())
            musicCollectionNodes.add("$musicCollectionKey>shoot_button_text".hashCode())
            nodes.addAll(musicCollectionNodes)
            nodes.addAll(ArrayList())
            val performanceControlKey = "$prefix>tt_short_video_performance_control"
            val performanceControlNodes = ArrayList<Int>()
            // Adds five field paths of the performance-control setting, in the order written. The
            // empty addAll between them contributes nothing.
            performanceControlNodes.add("$performanceControlKey>specific_url".hashCode())
            performanceControlNodes.addAll(ArrayList())
            performanceControlNodes.add("$performanceControlKey>engine_score_bitrate_map".hashCode())
            performanceControlNodes.add("$performanceControlKey>nqe_speed_map".hashCode())
            performanceControlNodes.add("$performanceControlKey>filter_definition_list".hashCode())
            performanceControlNodes.add("$performanceControlKey>filter_codec_list".hashCode())
            nodes.addAll(performanceControlNodes)
            val smallShortVideoKey = "$prefix>small_short_video_config"
            val smallShortVideoNodes = ArrayList<Int>()
            // Adds a single field path, small_short_category, under the small short video setting.
            smallShortVideoNodes.add("$smallShortVideoKey>small_short_category".hashCode())
            nodes.addAll(smallShortVideoNodes)
            nodes.addAll(ArrayList())
            nodes.addAll(ArrayList())
            // The literal codes from here on are added as given and do not use prefix, so they are
            // the same for any argument.
            nodes.add(2123432010)
            nodes.add(-1495741117)
            nodes.add(-1038206482)
            nodes.add(-528953354)
            nodes.add(-373258624)
            nodes.add(665741003)
            nodes.add(-693337385)
            nodes.addAll(ArrayList())
            nodes.add(-602194818)
            nodes.add(2100623814)
            return nodes
        }
    }

    override fun updateSettings(data: SettingsData?) {
    }

    /**
     * Clears only the keys listed in noStickSettingsList. Any other key in mCachedSettings
     * survives the call.
     */
    override fun updateSettings() {
        for (key in noStickSettingsList) {
            mCachedSettings.remove(key)
        }
    }

    /**
     * Like every getter in this class, this one calls ReadyGuard.ensureReady() before anything
     * else.
     */
    override fun getDetailVideoCacheEnable(): Int {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getMusicCollectionConfig(): MusicCollectionConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getDemandConfig(): DemandConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getMemoryOptimizationConfig(): MemoryOptimizationConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getShortVideoPerformanceOptEnable(): Int {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getDetailTopIconConfig(): JSONArray? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTiktokCommonConfig(): TiktokCommonConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getShortVideoPreloadConfig(): ShortVideoPreloadConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getShareChannelConfig(): JSONArray? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getShortVideoDelayConfig(): CoreDataTestConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getSmallShortVideoConfig(): ImmerseVideoSettings {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTtShortVideoPerformanceControl(): PerformanceControlConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getSlideUpConfig(): SlideUpConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTikTokProGuideConfig(): AutoPlayGuideSettings {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTTHuoshanDetailToastSwitch(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getHuoshanDetailDownloadGuideConfig(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getCategoryLayoutControl(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTikTokMainTabConfig(): TabPreFetchSettings {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getHuoshanAbInfo(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTTHuoshanSwipeStrongPrompt(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTiktokPartyConfig(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTiktokLittleGameConfig(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTTPublisherConfigModel(): PublisherConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTtProgressBarConfig(): ProgressBarConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTtHuoShanPushLaunchConfig(): Int {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getShortVideoShareIconAppearTiming(): String? {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }

    override fun getTiktokDecoupleStrategyConfig(): DecoupleStrategyConfig {
        ReadyGuard.ensureReady()
        throw NullPointerException()
    }


}

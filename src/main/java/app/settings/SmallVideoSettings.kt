package app.settings

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.smallvideo.depend.ISmallVideoSettingsDepend
import com.bytedance.smallvideo.settings.TiktokAppSettings
import com.bytedance.smallvideo.settings.TiktokLocalSetting

import app.deeplink.AutoPlayGuideSettings
import app.deeplink.ImmerseVideoSettings
import app.deeplink.TabPreFetchSettings

import org.json.JSONObject

object SmallVideoSettings {
    /** The app-wide switches of the small-video landscape player. */
    object AppSettings {
        @JvmStatic
        fun getInstance(): AppSettings = this

        /** Whether the landscape toolbar offers the speed switch; its layout always shows it. */
        @JvmField
        var mLandscapeShowSpeedSwitch = true
    }

    // Callers reach the object as instance and the settings under several names.
    @JvmField val instance: SmallVideoSettings = this
    @JvmField val tiktokAppSettings: TiktokAppSettings = SettingsManager.obtain(
        TiktokAppSettings::class.java
    )
    @JvmField val tikTokAppSettings: TiktokAppSettings = tiktokAppSettings
    @JvmField val mAppSettings: TiktokAppSettings = tiktokAppSettings
    @JvmField val appSettings: TiktokAppSettings = tiktokAppSettings
    @JvmField val tiktokLocalSetting: TiktokLocalSetting = SettingsManager.obtain(
        TiktokLocalSetting::class.java
    )
    @JvmField val tikTokLocalSetting: TiktokLocalSetting = tiktokLocalSetting
    @JvmField val tiktokLocalSettings: TiktokLocalSetting = tiktokLocalSetting
    val smallVideoSettingsDepend: ISmallVideoSettingsDepend = ServiceManager.getService(
        ISmallVideoSettingsDepend::class.java
    )

    /**
     * Each cached value starts at a sentinel and is read once, so later settings updates are not
     * seen until the process restarts.
     */
    var cachedPerfD = -1
    var cachedPerfE = -1
    var cachedDemandM = -1
    var cachedDemandQ = 1
    var cachedDemandL = -1
    var cachedDemandK = 0
    var cachedPerfJ = -1
    var cachedMaxFps = -1
    var cachedSearchDecoupleStrategy = -1
    var enablePreLoadVideoListState = -1


    val performanceH: Int
        get() = tiktokAppSettings.getTtShortVideoPerformanceControl().clientDefinitionSelectConfig

    val performanceI: Int
        get() = tiktokAppSettings.getTtShortVideoPerformanceControl().bitrateMatchConfig

    val isMemoryOptimizationEnabled: Boolean
        get() = tiktokAppSettings.getMemoryOptimizationConfig().enabled

    // Minimum stay time for play statistics; a negative value turns them off
    val performanceJ: Int
        get() {
            return tiktokAppSettings.getTtShortVideoPerformanceControl().stayQualifiedTime
        }

    val smallVideoConfig: ImmerseVideoSettings
        get() = tiktokAppSettings.getSmallShortVideoConfig()

    val tikTokMainTabConfig: TabPreFetchSettings
        get() = tiktokAppSettings.getTikTokMainTabConfig()

    val tikTokProGuideConfig: AutoPlayGuideSettings
        get() = tiktokAppSettings.getTikTokProGuideConfig()

    val decoupleStrategyLevel: Int
        get() = tiktokAppSettings.getTiktokDecoupleStrategyConfig().strategy

    val isImageMemoryOptimization: Boolean
        get() = smallVideoSettingsDepend.getTiktokImageMemoryOptimization()

    // Detail pages opened before decoupling starts
    val noDecoupleCount: Int
        get() = tiktokAppSettings.getTiktokDecoupleStrategyConfig().count

    val decoupleStrategyC: Int
        get() = tiktokAppSettings.getTiktokDecoupleStrategyConfig().optimizationEnable

    val isDemandOptionK: Boolean
        get() {
            // 0 is both the "not loaded" sentinel and a real value, so a setting of 0 is re-read
            // on every call; only 1 means true.
            if (cachedDemandK == 0) {
                cachedDemandK = tiktokAppSettings.getDemandConfig().detailNavProfileFlag
            }
            return cachedDemandK == 1
        }

    val isVideoDebugPanelOpen: Boolean
        get() = tiktokLocalSetting.isOpenVideoDebugPanel()

    val isDemandOptionE: Boolean
        get() {
            return tiktokAppSettings.getDemandConfig().isSaveImpressionOnPageSelect
        }

    val isDemandOptionM: Boolean
        get() {
            // -1 means not loaded yet; only 1 counts as true.
            if (cachedDemandM == -1) {
                cachedDemandM = tiktokAppSettings.getDemandConfig().searchBarShow
            }
            return cachedDemandM == 1
        }

    // Search-bar entry up front; the same switch as isDemandOptionM.
    val isSearchBarShown: Boolean
        get() = isDemandOptionM

    // The changed nav bar (tt_tiktok_use_change_nav_bar) puts a return arrow in place of the
    // title bar's close icon.
    fun isReturnIconEnabled(): Boolean = tiktokAppSettings.getDemandConfig().useChangeNavBar

    // Topic entry switch (tt_tiktok_topic_show_enable); only 1 shows it.
    val isTopicShown: Boolean
        get() = tiktokAppSettings.getDemandConfig().showTopic == 1

    val isDemandOptionL: Boolean
        get() {
            if (cachedDemandL == -1) {
                cachedDemandL = tiktokAppSettings.getDemandConfig().dataSyncCache
            }
            // Any non-zero value counts as true, e.g. 2 as well as 1.
            return cachedDemandL != 0
        }

    val isDemandOptionQ: Boolean
        get() {
            // Starts at 1 and is re-read while it stays 1; once any other value is read it sticks,
            // so the result can go from true to false but never back.
            if (cachedDemandQ == 1) {
                cachedDemandQ = tiktokAppSettings.getDemandConfig().tiktokFromOutside
            }
            return cachedDemandQ == 1
        }

    val isPartyConfigShown: Boolean
        get() {
            val tiktokPartyConfigStr = tiktokAppSettings.getTiktokPartyConfig()
            var tiktokPartyConfig: JSONObject? = null
            if (null != tiktokPartyConfigStr) {
                try {
                    // A parse failure is swallowed and treated like a missing config.
                    tiktokPartyConfig = JSONObject(tiktokPartyConfigStr)
                } catch (e: Exception) {
                    //ignore
                }
            }
            // Shown unless a parsed config sets can_be_show to something other than 1; a null or
            // unparseable config shows it.
            return null == tiktokPartyConfig || tiktokPartyConfig.optInt("can_be_show", 1) == 1
        }

    val isDemandOptionO: Boolean
        get() {
            return tiktokAppSettings.getDemandConfig().saveImpressionOnDestroy
        }

    // Callers pick the new detail layouts under it (use_new_detail_page)
    val isDemandOptionN: Boolean
        get() {
            return tiktokAppSettings.getDemandConfig().newDetailPageEnable
        }

    // preload_on_main_thread: whether prepare (pre-link) preloads switch to the main thread; default 1.
    fun isMainThreadPreloadEnabled(): Boolean =
        tiktokAppSettings.getShortVideoPreloadConfig().preloadOnMainThread == 1

    val isPreLinkOnMainThread: Boolean
        get() = isMainThreadPreloadEnabled()

    val isPreloadEnabled: Boolean
        get() = tiktokAppSettings.getShortVideoPreloadConfig().detailPreloadEnable == 1

    val isDemandOptionD: Boolean
        get() = tiktokAppSettings.getDemandConfig().supportPausePlay

    // tt_tiktok_stop_event_log_enable: the detail pager logs rt_tiktok_stop_event on each page switch
    fun isStopEventLogEnabled(): Boolean = tiktokAppSettings.getDemandConfig().stopEventLogEnable

    // tt_tiktok_external_touch_disable: the external-style detail refuses flings on its content
    fun isExternalTouchDisabled(): Boolean = tiktokAppSettings.getDemandConfig().externalTouchDisable

    // tt_tiktok_rich_title_enable: the detail title keeps its rich links and drops the repeated topic
    fun isRichTitleEnabled(): Boolean = tiktokAppSettings.getDemandConfig().richTitleEnable

    // small_video_default_bitrate: the bitrate picked when no candidate fits (UrlSelector)
    @JvmStatic
    fun getDefaultBitrate(): Int = tiktokAppSettings.getTtShortVideoPerformanceControl().smallVideoDefaultBitrate
}

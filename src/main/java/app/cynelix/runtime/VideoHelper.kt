/*
 * Shared state and helpers for video reporting: category and event names, counters for short and
 * little video, cached levels, and flags read from settings. isGoodNetworkFor maps the enum
 * position of the fast network type, together with a resolution type, to a yes or no answer.
 */
package app.cynelix.runtime

import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.common.app.AbsApplication

/**
 *  视频 共用的逻辑
 */
object VideoHelper {
    @JvmStatic
    fun logDebug(msg: String) {
        CynelixLoggerHandler.d("CynelixVideo", msg)
    }

    /**
     * These plain counters are read by FeedPreloadReportTask and have no synchronization.
     */
    @JvmField
    var svCount = 0

    @JvmField
    var lvCount = 0

    /**
     * The category names are vars, so reassigning them changes the category matching done in
     * FeedPreloadReportTask.
     */
    @JvmField
    var feedCategory = "feedVideo"

    @JvmField
    var shortVideoCategory = "shortVideo"

    @JvmField
    var littleVideoCategory = "littleVideo"

    @JvmField
    var playEvent = "play"

    @JvmField
    var playDurationEvent = "play_duration"

    @JvmField
    val PLAY_WIFI = "play_wifi"

    @JvmField
    val PLAY_MOBILE = "play_mobile"

    @JvmField
    val DEFAULT_THRESHOLD = 7

    /**
     * 是不是好网络
     */
    fun isGoodNetworkFor(category: String, resType: Int): Boolean {
        // A null network type gives a null ordinal, which falls to the else branch.
        val networkType = NetworkUtils.getNetworkTypeFast(AbsApplication.getInst())
        // 按网络类型序号判断: 序号 5 时 resType 需在 1..2, 序号 6、7 时 resType 需为 2
        return when (networkType?.ordinal) {
            // Any ordinal other than 5, 6 or 7 returns false whatever resType is, e.g. ordinal 4
            // with resType 2 gives false.
            5 -> 1 <= resType && 2 >= resType
            6, 7 -> resType == 2
            else -> false
        }
    }

    /**
     * 缓存的 清晰度 等级
     */
    var cachedResOptLevel = -1

    /**
     * 缓存的 是否好网络
     */
    var cachedNetLevel = -1

    /**
     * 清晰度信息惰性加载
     */
    val curResOptInfo: ResOptInfo by lazy { ResOptInfo() }

    /**
     * 是否使用 Pitaya 网络预测
     */
    val usePitayaNetworkPredict: Boolean by lazy {
        (SettingsManager.obtain(
            StrategySettings::class.java) as StrategySettings).strategyConfig?.enableNetworkAdaptive ?: false
    }

    /**
     * An empty class; curResOptInfo creates a single instance of it on first access.
     */
    class ResOptInfo
}

/*
 * Turns fps samples into a recent-jank level for the feed scene and reports that level through the
 * constructor callback on every sample. Thresholds come from strategy settings, which are read
 * once on first use.
 */
package app.cynelix.runtime

import app.cynelix.strategy.FpsFactor
import app.cynelix.strategy.FeedRecentJankLevel
import app.factor.config.ComponentStrategyConfig
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager
import java.util.LinkedList
import java.util.Stack

class JankTracker(private val feedRecentJankCallback: (FeedRecentJankLevel) -> Unit) {

    private val windowSize = 5
    private var lastRecordedFrame = Int.MIN_VALUE
    private var minJankFrame = Int.MAX_VALUE
    private val sceneStack = Stack<ComponentStrategyConfig.SceneFpsInfo>()

    private var isCollecting = false
    private var isReporting = false
    private var recentJankDurations = LinkedList<Int>()

    /**
     * Keyed by scene, so a repeated scene keeps the last entry; the map is built on first access
     * and never refreshed.
     */
    private val fpsSceneMap by lazy {
        HashMap<String, ComponentStrategyConfig.SceneFpsInfo>().apply {
            SettingsManager.obtain(StrategySettings::class.java).strategyConfig?.sceneFpsInfos?.forEach {
                this[it.scene] = it
            }
        }
    }

    /**
     * Keeps the last [windowSize] fps readings; the level is Jank1..Jank5 by how many of them are
     * below the feed scene's badFps, else Good at or above goodFps, else Normal.
     */
    fun checkJankStatus(factor: FpsFactor) {
        val info = fpsSceneMap["feed"]
        recentJankDurations.add(factor.fps)
        if (recentJankDurations.size > windowSize) recentJankDurations.removeFirst()
        // Uses badFps 30 and goodFps 55 when the settings have no feed entry.
        val janks = recentJankDurations.count { it < (info?.badFps ?: 30) }
        feedRecentJankCallback(when {
            // Any slow sample in the window outranks the current fps: with badFps 30, the window
            // [60,60,20,60,60] counts 1 jank and picks index 5 - 1 = 4, even though the latest
            // reading is 60.
            janks > 0 -> FeedRecentJankLevel.values()[windowSize - janks]
            factor.fps >= (info?.goodFps ?: 55) -> FeedRecentJankLevel.Good
            else -> FeedRecentJankLevel.Normal
        })
    }
}

package app.cynelix.runtime

import app.cynelix.strategy.JankLevel2
import app.factor.config.ComponentStrategyConfig
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager
import java.util.LinkedList
import java.util.Stack

class JankTracker(private val feedRecentJankCallback: (JankLevel2) -> Unit) {

    private val windowSize = 5
    private var lastRecordedFrame = Int.MIN_VALUE
    private var minJankFrame = Int.MAX_VALUE
    private val sceneStack = Stack<ComponentStrategyConfig.SceneFpsInfo>()

    private var isCollecting = false
    private var isReporting = false
    private var recentJankDurations = LinkedList<Int>()

    /**
     * Built once, on first access, from the strategy settings. With no config the map stays empty.
     * A later entry with the same scene replaces an earlier one.
     */
    private val fpsSceneMap by lazy {
        HashMap<String, ComponentStrategyConfig.SceneFpsInfo>().apply {
            SettingsManager.obtain(StrategySettings::class.java).strategyConfig?.sceneFpsInfos?.forEach {
                this[it.scene] = it
            }
        }
    }
}

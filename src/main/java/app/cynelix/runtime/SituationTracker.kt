/*
 * Holds the current situation and when it began, together with the session start and last sample
 * times; all three times start at construction. The strategy flag is read from settings once, in
 * the constructor.
 */
package app.cynelix.runtime

import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

/**
 * 跟踪情况
 */
class SituationTracker {
    /**
     * Mixes app lifecycle states with network quality levels, and INIT is the starting value.
     */
    enum class Situation(val value: String) {
        INIT("init"),
        FOREGROUND("foreground"),
        BACKGROUND("background"),
        OFFLINE("offline"),
        FAKE("fake"),
        SLOW("slow"),
        GENERAL("general"),
        GOOD("good"),
        EXCELLENT("excellent")
    }

    val strategyEnabled: Boolean

    @JvmField var situation: Situation = Situation.INIT

    // 当前情况开始时间
    @JvmField var situationStartTime: Long = System.currentTimeMillis()

    // 会话开始时间
    @JvmField val sessionStartTime: Long = System.currentTimeMillis()

    //上一次采样时间
    var lastSampleTime: Long = System.currentTimeMillis()

    init {
        strategyEnabled = (SettingsManager.obtain(
            StrategySettings::class.java)as StrategySettings).strategyConfig.enableWeakNetworkReport
    }
}

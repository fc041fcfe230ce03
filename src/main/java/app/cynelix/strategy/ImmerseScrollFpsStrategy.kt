/*
 * Classifies a scroll FPS reading into a NetworkQuality2 level, using the four cutoffs in the
 * strategy config's scoreSwitchConfig.levels. Those cutoffs are checked in order and the first one
 * reached wins.
 */
package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import app.cynelix.strategy.NetworkQuality2.*
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

@CynelixSituation
data class ImmerseScrollFpsStrategy(
    @CynelixCondition var immerseScrollFpsLevel: NetworkQuality2 = UNKNOWN
) : ImmerseListener {
    override fun onChanged(factor: ImmerseScrollFpsFactor) {
        // Reset first, so a missing config, a missing scoreSwitchConfig or fewer than four levels
        // all leave the level at UNKNOWN.
        immerseScrollFpsLevel = UNKNOWN
        SettingsManager.obtain(StrategySettings::class.java).strategyConfig?.let { config ->
            config.scoreSwitchConfig?.run {
                // Only the first four entries are consulted; any further levels are ignored.
                if (levels != null && levels.size >= 4) {
                    // With levels 55, 45, 30, 20, an fps of 50 gives GOOD, 20 gives BAD, and 10
                    // falls through to UNKNOWN.
                    immerseScrollFpsLevel = when {
                        factor.fps >= levels[0] -> EXCELLENT
                        factor.fps >= levels[1] -> GOOD
                        factor.fps >= levels[2] -> NORMAL
                        factor.fps >= levels[3] -> BAD
                        else -> UNKNOWN
                    }
                }
            }
        }
        VideoHelper.logDebug("onImmerseScrollFpsFactorChange fps=${factor.fps}, level=${immerseScrollFpsLevel}")
    }
}

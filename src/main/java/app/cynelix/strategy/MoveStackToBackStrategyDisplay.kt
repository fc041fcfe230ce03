/*
 * On each device swap, reads the strategy config from settings and, only when it is present,
 * performs non-null checks on the experiment holder; the old and new device levels are not
 * consulted.
 */
package app.cynelix.strategy

import app.threads.HandlerHolder
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager
import java.util.Objects

class MoveStackToBackStrategyDisplay(val moveStackToBackExperiment: HandlerHolder) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        // The settings lookup runs on every swap, and a null config skips the checks entirely.
        val strategyConfig = SettingsManager.obtain(StrategySettings::class.java).strategyConfig;

        if (strategyConfig != null) {
            // the experiment holder is only checked for presence here
            Objects.requireNonNull(moveStackToBackExperiment)
            Objects.requireNonNull(moveStackToBackExperiment)
            Objects.requireNonNull(moveStackToBackExperiment)
            Objects.requireNonNull(moveStackToBackExperiment)
        }
    }
}

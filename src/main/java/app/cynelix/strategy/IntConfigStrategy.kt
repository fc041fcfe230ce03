/*
 * Holds an integer config that is refreshed from strategy settings on each device-level swap.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class IntConfigStrategy(var configValue: Int) : CatowerStrategyDisplay(), SwapListener {

    /**
     * The device levels are not read; firstDockerCount replaces configValue, and a missing config
     * or field keeps the previous value.
     */
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        configValue = SettingsManager.obtain(StrategySettings::class.java)
            .strategyConfig
            ?.firstDockerCount
            ?: configValue
    }
}

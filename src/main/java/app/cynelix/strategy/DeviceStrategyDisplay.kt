/*
 * Reacts to overall device level swaps by fetching the strategy config from SettingsManager and
 * splitting its start-up option flag into single-bit masks. Neither the old nor the new device
 * level is consulted. The constructor flags are accepted without being stored.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class DeviceStrategyDisplay(
    showDevice: Boolean,
    showStartUpBit1: Boolean,
    showStartUpBit2: Boolean,
    showStartUpBit4: Boolean,
    showStartUpBit8: Boolean
) : CatowerStrategyDisplay(), SwapListener {

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val strategyConfig = SettingsManager.obtain(StrategySettings::class.java).strategyConfig
        // A missing strategy config skips the flag read entirely.
        if (strategyConfig != null) {
            val startUpFlag = strategyConfig.startUpOptV1Flag
            // The single start-up option bits are only read here
            val bit2 = startUpFlag and 2
            val bit1 = startUpFlag and 1
            val bit4 = startUpFlag and 4
            val bit8 = startUpFlag and 8
        }
    }
}

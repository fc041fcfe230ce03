/*
 * A CatowerStrategyDisplay that is also a SwapListener; on each device-level swap it obtains
 * StrategySettings from SettingsManager and reads strategyConfig, which may be null.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class StrategySettingsDisplay(
    enableStrategy: Boolean,
    threshold: Long,
    minSwapEvents: Int,
    upgradeLevel: Int,
    isHighTierFirst: Boolean
) : CatowerStrategyDisplay(),
    SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val settings = SettingsManager.obtain(StrategySettings::class.java)
        val config = settings.strategyConfig
    }
}

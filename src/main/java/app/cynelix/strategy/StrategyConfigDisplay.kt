/*
 * On each device swap, obtains StrategySettings and reads its strategyConfig property; the device
 * levels passed in are not consulted.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class StrategyConfigDisplay(disableTask: Boolean) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val strategySetting = SettingsManager.obtain(StrategySettings::class.java)
        strategySetting.strategyConfig
    }
}

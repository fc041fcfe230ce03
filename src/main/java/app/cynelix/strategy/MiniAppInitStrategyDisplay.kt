/*
 * Configures the mini-app init strategy on the first device swap where strategy settings are
 * available, and only once. When the config disables mini-app process preloading, the strategy is
 * first replaced with a lazy one.
 */
package app.cynelix.strategy

import app.cynelix.miniapp.init.LazyMiniAppInitStrategy
import com.bytedance.cynelix.component.miniapp.IMiniAppInitStrategy
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class MiniAppInitStrategyDisplay(var miniAppInitStrategy: IMiniAppInitStrategy) : CatowerStrategyDisplay(), SwapListener {
    /**
     * Set only after initConfig runs, so while strategyConfig is null each later swap tries again;
     * once true, later swaps do nothing.
     */
    var initialized = false

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val strategyConfig = SettingsManager.obtain(StrategySettings::class.java).strategyConfig

        if (strategyConfig != null && !initialized) {
            if (strategyConfig.disablePreloadMiniAppProcess) {
                // Replacement precedes initConfig so the lazy strategy, not the
                // constructor-supplied one, receives the config; the field keeps the replacement
                // afterwards.
                miniAppInitStrategy = LazyMiniAppInitStrategy()
            }
            miniAppInitStrategy.initConfig(strategyConfig)

            initialized = true
        }
    }

}

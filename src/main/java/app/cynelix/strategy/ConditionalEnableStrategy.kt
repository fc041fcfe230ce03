/*
 * Sets enabled from each network RTT frame: it is true only when the factor type is -1 and the
 * strategy config's enableNetFake is true, and a missing config yields false.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

@CynelixSituation
class ConditionalEnableStrategy(var enabled: Boolean) : CatowerStrategyDisplay(), FrameListener {

    override fun onFrame(factor: NetworkRttFactor) {
        enabled = factor.type == -1 && SettingsManager.obtain(StrategySettings::class.java).getStrategyConfig()?.enableNetFake == true
    }
}

/*
 * Calls AppOpenEventTracker.trySendEvent from one of two sources, chosen by the
 * enableNetworkAdaptive config switch. When the switch is off, network quality changes delivered
 * through onSizeChanged trigger the call. When it is on, Pitaya network factors trigger it
 * instead.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class PitayaNetworkStrategyDisplay(networkQuality: Boolean=false) : CatowerStrategyDisplay(), SizeListener,
    ReceiveListener {
    /**
     * Read once on first access, so later config changes do not switch the source for this
     * instance; a missing config counts as false.
     */
    val usePitayaNetworkPredict by lazy {
        SettingsManager.obtain(StrategySettings::class.java).strategyConfig?.enableNetworkAdaptive ?: false
    }


    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        if (!usePitayaNetworkPredict) {
            AppOpenEventTracker.trySendEvent(System.currentTimeMillis())
        }
    }

    override fun onReceive(factor: PitayaNetworkFactor) {
        if (usePitayaNetworkPredict) {
            AppOpenEventTracker.trySendEvent(System.currentTimeMillis())
        }
    }

}

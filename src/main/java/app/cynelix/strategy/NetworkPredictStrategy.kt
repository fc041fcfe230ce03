/*
 * Reacts to network and device changes by calling applyNetworkPolicy with a network quality and
 * the current device level. A settings flag chooses the network source: when it is on, onReceive
 * uses the predicted situation from Cynelix.net.strategy; when it is off, onSizeChanged passes the
 * new NetworkQuality. Device swaps reapply with the network held by ttNetworkSituationStrategy.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.Cynelix
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class NetworkPredictStrategy(
    enableStrategy: Boolean = true
)  : CatowerStrategyDisplay(),
    SwapListener,
    SizeListener,
    ReceiveListener {
    /**
     * Lazy, so settings are read once on first use and later changes are not seen; a null config
     * counts as off.
     */
    private val usePitayaNetworkPredict by lazy {
        val settings = SettingsManager.obtain(StrategySettings::class.java)
        settings.strategyConfig?.enableNetworkAdaptive ?: false
    }

    override fun onReceive(factor: PitayaNetworkFactor) {
        if (usePitayaNetworkPredict) {
            val target = Cynelix.net.strategy.pitayaNetworkSituation
            applyNetworkPolicy(target, Cynelix.situation.deviceSituationStrategy.device)
        }
    }

    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        if (!usePitayaNetworkPredict) applyNetworkPolicy(newNetwork, Cynelix.situation.deviceSituationStrategy.device)
    }

    fun applyNetworkPolicy(network: NetworkQuality, deviceLevel: OverallDeviceLevel) {
        val settings = SettingsManager.obtain(StrategySettings::class.java)
        val config = settings.strategyConfig

        if (config != null && !config.enableLowDeviceVideoPreload && deviceLevel == OverallDeviceLevel.Low) {
        }
        if (config != null && !config.enableSlowNetworkVideoPreload && network == NetworkQuality.Slow) {
        }
    }

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        applyNetworkPolicy(Cynelix.situation.ttNetworkSituationStrategy.network, newDevice)
    }
}

/*
 * Keeps a pair of URL level and expected-definition list in step with both device level and
 * network quality: either change recomputes it, combining the new value with the other's current
 * value read from Cynelix.situation.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.Cynelix
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class NetworkDeviceStrategyDisplay(var urlLevelAndExpectDefinition: Pair<Int, List<String>>) : CatowerStrategyDisplay(), SwapListener, SizeListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        applyStrategy(Cynelix.situation.ttNetworkSituationStrategy.network, newDevice)
    }

    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        applyStrategy(newNetwork, Cynelix.situation.deviceSituationStrategy.device)
    }


    fun applyStrategy(networkQuality: NetworkQuality, deviceLevel: OverallDeviceLevel) {
        val strategyConfig = SettingsManager.obtain(StrategySettings::class.java).getStrategyConfig()
        // A slow network wins over device level, giving 3 with the low list for any device.
        // Otherwise ordinal 0 gives 1, ordinal 2 gives 2, ordinal 3 gives 3, and ordinal 1 or any
        // other gives 0 with an empty list; a missing config yields empty lists.
        urlLevelAndExpectDefinition = when {
            networkQuality == NetworkQuality.Slow -> Pair(3, strategyConfig?.tiktokLowExpectDefinitionList
                    ?: listOf())
            else -> when (deviceLevel.ordinal) {
                0 -> Pair(1, strategyConfig?.tiktokHighExpectDefinitionList
                        ?: listOf())
                2 -> Pair(2, strategyConfig?.tiktokMiddleExpectDefinitionList
                        ?: listOf())
                3 -> Pair(3, strategyConfig?.tiktokLowExpectDefinitionList
                        ?: listOf())
                else -> Pair(0, listOf<String>())
            }
        }
    }
}

/*
 * Posts a PlayEvent on the event bus main handler when network quality climbs from a poor state to
 * a usable one. On device swaps it also reads the extra-preload setting.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager
import app.factor.dispatch.DispatchTask
import app.factor.dispatch.EventBus
import app.factor.event.PlayEvent

class NetworkRecoverStrategy(enabled: Boolean) : CatowerStrategyDisplay(), SwapListener, SizeListener {
    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        // Slow, OFFLINE and Fake count as poor, while General, Good and Excellent count as usable.
        // Example: Slow to Good posts an event, while Good to Excellent or Slow to Fake posts
        // nothing.
        val detectFastNetwork = oldNetwork == NetworkQuality.Fake ||
                oldNetwork == NetworkQuality.Slow ||
                oldNetwork == NetworkQuality.OFFLINE
        val fastNetwork = newNetwork == NetworkQuality.General ||
                newNetwork == NetworkQuality.Good ||
                newNetwork == NetworkQuality.Excellent
        if (detectFastNetwork && fastNetwork) {
            val networkRecoverEvent = PlayEvent(oldNetwork, newNetwork)
            // The event is wrapped in a DispatchTask and delivered later on the main handler, not
            // inline.
            EventBus.mainHandler.post(DispatchTask(networkRecoverEvent))
        }
    }

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val enableExtraPreload = SettingsManager
            .obtain(StrategySettings::class.java)
            .strategyConfig
            .enableExtraPreload
    }
}

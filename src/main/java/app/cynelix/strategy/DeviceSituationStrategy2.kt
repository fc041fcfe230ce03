/*
 * Strategy display registered as a swap listener for changes between overall device levels.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceSituationStrategy2(
    enabled: Boolean
) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val level = OverallDeviceLevel.Low
    }
}

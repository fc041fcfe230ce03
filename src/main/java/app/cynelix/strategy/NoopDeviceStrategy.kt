/*
 * Holds a single enabled flag. Every device-level swap sets it to true, whatever the new level is.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class NoopDeviceStrategy(enabled: Boolean) : CatowerStrategyDisplay(), SwapListener {
    var enabled = enabled

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        enabled = when (newDevice) {
            OverallDeviceLevel.High -> true
            else -> true
        }
    }
}

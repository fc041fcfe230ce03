/*
 * Turns device-level swaps into a numeric level: High gives 3, Middle gives 2, and any other level
 * gives 1. The old level is ignored.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceLevelStrategy(level: Int) : CatowerStrategyDisplay(), SwapListener {
    var level = level

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        level = when (newDevice) {
            OverallDeviceLevel.High -> 3
            OverallDeviceLevel.Middle -> 2
            else -> 1
        }
    }
}

package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceLevelStrategy(level: Int) : CatowerStrategyDisplay(), SwapListener {
    var level = level

    /**
     * Only the new level matters. High gives 3, Middle gives 2, and anything else gives 1.
     */
    override fun onSwap(oldDevice: DeviceLevel3, newDevice: DeviceLevel3) {
        level = when (newDevice) {
            DeviceLevel3.High -> 3
            DeviceLevel3.Middle -> 2
            else -> 1
        }
    }
}

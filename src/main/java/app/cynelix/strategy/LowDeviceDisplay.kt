package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

/**
 * enableStrategy is a plain parameter, not a stored property.
 */
class LowDeviceDisplay(
    enableStrategy: Boolean
) : CatowerStrategyDisplay(),
    SwapListener {

    override fun onSwap(oldDevice: DeviceLevel3, newDevice: DeviceLevel3) {
        val lowLevel = DeviceLevel3.Low
    }
}

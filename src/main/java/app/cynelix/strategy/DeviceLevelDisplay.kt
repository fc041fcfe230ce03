/*
 * A CatowerStrategyDisplay that also acts as a SwapListener, receiving the old and new
 * OverallDeviceLevel on each swap.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceLevelDisplay(
    enableStrategy: Int
) : CatowerStrategyDisplay(),
    SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        newDevice.ordinal
    }
}

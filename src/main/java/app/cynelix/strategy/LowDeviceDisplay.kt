/*
 * A CatowerStrategyDisplay that also acts as a SwapListener for OverallDeviceLevel swaps;
 * enableStrategy is a plain constructor parameter.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class LowDeviceDisplay(
    enableStrategy: Boolean
) : CatowerStrategyDisplay(),
    SwapListener {

    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val lowLevel = OverallDeviceLevel.Low
    }
}

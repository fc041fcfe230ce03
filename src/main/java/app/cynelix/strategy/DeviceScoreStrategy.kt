/*
 * Turns device-level swaps into a score: High gives 20, Middle 10, Low 5, and any other level 10.
 * This means Middle and unlisted levels share the same score.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceScoreStrategy(level: Int) : CatowerStrategyDisplay(), SwapListener {
    var level = level
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        level = when (newDevice) {
            OverallDeviceLevel.High -> 20
            OverallDeviceLevel.Middle -> 10
            OverallDeviceLevel.Low -> 5
            else -> 10
        }
    }
}

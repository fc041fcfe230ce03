package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceScoreStrategy(level: Int) : CatowerStrategyDisplay(), SwapListener {
    var level = level
    /**
     * High gives 20, Middle 10, Low 5. Any other level falls back to 10, the same as Middle.
     */
    override fun onSwap(oldDevice: DeviceLevel3, newDevice: DeviceLevel3) {
        level = when (newDevice) {
            DeviceLevel3.High -> 20
            DeviceLevel3.Middle -> 10
            DeviceLevel3.Low -> 5
            else -> 10
        }
    }
}

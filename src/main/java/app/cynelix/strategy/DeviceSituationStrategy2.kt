package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

class DeviceSituationStrategy2(
    enabled: Boolean
) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: DeviceLevel3, newDevice: DeviceLevel3) {
        val level = DeviceLevel3.Low
    }
}

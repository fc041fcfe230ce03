/*
 * Maps a DeviceFactor's overall score onto an OverallDeviceLevel and keeps it in device, a field
 * marked as a Cynelix condition.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class DeviceSituation(@CynelixCondition var device: OverallDeviceLevel) : CatowerStrategyDisplay(),
    UpdateListener {
    override fun onUpdate(factor: DeviceFactor) {
        // Bounds are inclusive and checked upward: 5.3 gives Low, 6.0 gives MiddleLow, 7.8 gives
        // Middle and 7.81 gives High. NaN fails every test and becomes High.
        device = when {
            factor.overAllScore <= 5.3f -> OverallDeviceLevel.Low
            factor.overAllScore <= 6.6f -> OverallDeviceLevel.MiddleLow
            factor.overAllScore <= 7.8f -> OverallDeviceLevel.Middle
            else -> OverallDeviceLevel.High
        }
    }
}

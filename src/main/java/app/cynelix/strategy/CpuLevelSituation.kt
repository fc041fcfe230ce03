/*
 * Buckets runtime CPU readings into a DeviceLevel through SegmentedSetting under key cpuLevel,
 * using five descending thresholds paired in order with levels from High down to Low.
 */
package app.cynelix.strategy

import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation

@CynelixSituation
class CpuLevelSituation(@CynelixCondition var cpuLevel: DeviceLevel = DeviceLevel.Middle) : SegmentedSetting(), RuntimeCpuFactorListener {
    /**
     * Stays -1 until the first runtime CPU factor arrives.
     */
    var score: Float = -1f

    override fun getKey(): String {
        return "cpuLevel"
    }

    override fun onRuntimeCpuFactor(factor: RuntimeCpuFactor) {
        score = factor.percent
        // The percent is scaled and truncated, so 0.734 becomes 73; the cast expects a
        // DeviceLevel, the only type the default and values supply.
        cpuLevel = getValueAt((score * 100).toInt()) as DeviceLevel
    }

    override fun getThresholds(): IntArray {
        return intArrayOf(80, 60, 40, 20, 0)
    }

    override fun getDefaultValue(): Any {
        return DeviceLevel.Middle
    }

    override fun getValues(): Array<out Any> {
        return arrayOf(DeviceLevel.High, DeviceLevel.MiddleHigh, DeviceLevel.Middle, DeviceLevel.MiddleLow, DeviceLevel.Low)
    }
}

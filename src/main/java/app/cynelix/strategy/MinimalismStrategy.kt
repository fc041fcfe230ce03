/*
 * Turns a device's overall score into an OverallDeviceLevel and, in the main process only,
 * publishes it to MinimalismManager and persists a numeric form to preferences.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.ss.android.common.app.AbsApplication
import com.ss.android.common.util.ToolUtils

class MinimalismStrategy(enabled: Boolean) : CatowerStrategyDisplay(), UpdateListener {
    override fun onUpdate(factor: DeviceFactor) {
        val overAllScore = factor.overAllScore
        // Bounds are inclusive upper limits: 7.0 gives Middle, 7.8 is still Middle, 7.81 gives
        // High.
        val deviceLevel = if (overAllScore <= 5.3f) OverallDeviceLevel.Low else if (overAllScore <= 6.6f) OverallDeviceLevel.MiddleLow else if (overAllScore <= 7.8f) OverallDeviceLevel.Middle else OverallDeviceLevel.High
        if (ToolUtils.isMainProcess(AbsApplication.getAppContext())) {
            MinimalismManager.deviceLevel = deviceLevel
            // Maps ordinals 0 to 3 onto 1 to 4; any other ordinal stores -1.
            val deviceFactor: Int = when (deviceLevel.ordinal) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                else -> -1
            }
            // Skipped silently when no preferences are available.
            MinimalismManager.getPreferences()?.edit()?.putInt("minimalism_device_factor", deviceFactor)?.apply()
        }
    }
}

package app.video.event

import com.bytedance.common.utility.NetworkUtils

/**
 * Snapshot of battery, clock and network state posted to the landscape toolbar on each broadcast.
 */
data class BatteryStatusChanged(
    @JvmField val batteryPercent: Int,
    @JvmField val isBatteryCharging: Boolean,
    @JvmField val currentPhoneTime: Long,
    @JvmField val networkType: NetworkUtils.NetworkType
)

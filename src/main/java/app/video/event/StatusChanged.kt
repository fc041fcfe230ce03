/*
 * Holds one reading of battery percent, charging state, phone time and network type.
 */
package app.video.event

import com.bytedance.common.utility.NetworkUtils

data class StatusChanged(
    val batteryPercent: Int,
    val isBatteryCharging: Boolean,
    val currentPhoneTime: Long,
    val networkType: NetworkUtils.NetworkType,
)

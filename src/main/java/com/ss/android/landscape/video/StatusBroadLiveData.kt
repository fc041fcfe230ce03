/*
 * Tracks battery level, charging state, network type and the time of the last minute tick, and
 * posts a snapshot of all four through statusLiveData. The constructor registers this object for
 * three broadcast actions and seeds every field. Afterwards, onReceive updates only the field that
 * matches the incoming action and then posts the combined snapshot.
 */
package com.ss.android.landscape.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager

import androidx.lifecycle.MutableLiveData

import com.bytedance.common.utility.NetworkUtils

import app.video.event.BatteryStatusChanged

class StatusBroadLiveData(context: Context) : BroadcastReceiver() {

    @JvmField
    val statusLiveData = MutableLiveData<BatteryStatusChanged>()
    /**
     * Holds the sticky battery broadcast returned at registration, or null. It is read only by
     * readBatteryPercent and isCharging.
     */
    @JvmField
    val batteryStatusIntent: Intent?

    @JvmField
    var batteryPercent: Int = 0
    @JvmField
    var charging: Boolean = false
    @JvmField
    var networkType: NetworkUtils.NetworkType
    @JvmField
    var lastTickTime = 0L

    init {
        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        iFilter.addAction(Intent.ACTION_TIME_TICK)
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registration must come before the two battery reads below. They take their values from
        // the sticky intent this call returns, so correct values are available without waiting for
        // a callback.
        batteryStatusIntent = context.registerReceiver(this, iFilter);

        batteryPercent = readBatteryPercent()
        charging = isCharging()
        networkType = NetworkUtils.getNetworkTypeFast(context)
        lastTickTime = System.currentTimeMillis()
    }

    /**
     * Computes the percentage with integer math. For example, level 45 and scale 50 give 90. A
     * null intent or a scale of 0 gives 0 and avoids dividing by zero.
     */
    fun readBatteryPercent(): Int {
        val level = batteryStatusIntent?.extras?.getInt(BatteryManager.EXTRA_LEVEL) ?: 0
        val scale = batteryStatusIntent?.extras?.getInt(BatteryManager.EXTRA_SCALE) ?: 0
        return if (scale > 0) {
            (level * 100) / scale
        } else {
            0
        }
    }

    /**
     * A null intent or missing extras make currentStatus null, so the result is false.
     */
    fun isCharging(): Boolean {
        val currentStatus = batteryStatusIntent?.extras?.getInt(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_UNKNOWN
        )

        return currentStatus == BatteryManager.BATTERY_STATUS_CHARGING
    }

    /**
     * Fields not matched by the action keep their previous values. The snapshot is posted for
     * every broadcast, even one that changed nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BATTERY_CHANGED == intent?.action) {
            val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
            val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 0) ?: 0
            batteryPercent = if (scale > 0) (level * 100) / scale else 0
            charging = intent?.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN
            ) == BatteryManager.BATTERY_STATUS_CHARGING
        } else if (Intent.ACTION_TIME_TICK == intent?.action) {
            lastTickTime = System.currentTimeMillis()
        } else if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
            networkType = NetworkUtils.getNetworkTypeFast(context)
        }

        // setValue must run on the main thread. A receiver registered without a Handler gets
        // onReceive there.
        statusLiveData.value = BatteryStatusChanged(
            batteryPercent,
            charging,
            lastTickTime,
            networkType
        )
    }
}

package com.bytedance.cynelix.runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.cynelix.strategy.BatteryFactor
import com.bytedance.cynelix.Cynelix

/**
 * Hands each battery broadcast to the engine as a BatteryFactor: level over scale, charging
 * while plugged in. Cynelix registers it when it starts.
 */
class CynelixBatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: return
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        Cynelix.change(BatteryFactor(level / scale.toFloat(), plugged != 0, 0))
    }
}

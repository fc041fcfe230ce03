package com.bytedance.cynelix.runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CynelixBatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        throw NullPointerException()
    }
}

package com.bytedance.cynelix.runtime

import android.content.Intent
import android.os.BatteryManager
import app.cynelix.strategy.BatteryLevel
import app.cynelix.strategy.SituationInitializer
import com.android.community.supreme.asReturningUser
import com.android.community.supreme.settle
import com.android.community.supreme.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Battery → strategy situation: the engine, started with the app, registers its battery receiver,
 * and a low battery broadcast moves the battery situation to Low. The instrumented package gives
 * the test a sandbox of its own: the engine starts once per process, and a receiver registered
 * in an earlier test is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.cynelix.runtime"])
class BatterySituationTest {

    @Test
    fun lowBatteryBroadcastMovesTheSituationToLow() {
        asReturningUser { startApp() }
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0))
        settle()
        assertEquals(BatteryLevel.Low, SituationInitializer.daySituation.faceInfo.battery)
    }
}

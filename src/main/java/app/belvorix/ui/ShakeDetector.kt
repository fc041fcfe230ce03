/*
 * Registers itself for accelerometer updates through the top activity's sensor service when
 * constructed. It turns sudden changes in acceleration into enabling the anywhere switch and
 * showing the floating button. Readings are thinned to at most one per 50 ms window, and each kept
 * reading is compared with the previous one to estimate speed. ActivityTracker creates a detector
 * on every resume and unregisters it on pause.
 */
package app.belvorix.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import app.belvorix.prefs.prefs
import app.anywhere.floating.FloatingButtonManager
import app.feed.privacy.PrivacyPrefs
import app.toolkit.log.Logger2
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import kotlin.math.sqrt
import monitor.trace.TraceEvent2

class ShakeDetector : SensorEventListener {
    var sensorManager: SensorManager? = null
    var accelerometer: Sensor? = null
    /**
     * These hold the previous reading per axis and start at 0, so the first kept reading differs
     * by its full value.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    init {
        sensorManager = ActivityTracker.getTopActivity()?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // the sensor lookup goes through the privacy monitor
        val traceEvent = TraceEvent2.create(
            sensorManager, this,
            "com/ss/android/anywheredoor/listener/SensorManagerHelper", "start", ""
        )
        if (!PrivacyPrefs.acceptedPrivacy) {
            Logger2.log("PrivacyMonitor", "hit# " + Log.getStackTraceString(Throwable()))
        }
        accelerometer = (traceEvent.owner as SensorManager).getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        accelerometer?.let { sensor ->
            sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentTime = System.currentTimeMillis()
        // lastSampleTime lives in the companion, so every instance shares it and it carries over
        // from a detector made for an earlier activity; its initial 0 makes the first interval
        // huge and the first speed tiny.
        val timeInterval = currentTime - lastSampleTime
        if (timeInterval < SAMPLE_TIME_INTERVAL) {
            return
        }
        lastSampleTime = currentTime
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ
        lastX = x
        lastY = y
        lastZ = z
        // This is the magnitude of the change vector per millisecond, scaled by 10000. For
        // example, deltas of 30, 40 and 0 give 50; over 50 ms that is 50 / 50 * 10000 = 10000,
        // which reaches the 9999 threshold, while over 100 ms it is 5000 and is ignored.
        val speed = sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeInterval * 10000
        if (speed >= SPEED_SHRESHOLD) {
            val activity = ActivityTracker.getTopActivity()
            if (activity != null) {
                // A shake acts only when the shake switch is on and the top activity is not an
                // BelvoRixActivity.
                if (prefs().getBoolean(activity, "anywhere_door_shake_switch", false)
                ) {
                    if (activity !is BelvoRixActivity) {
                        BelvoRixServiceImpl.setAnywhereSwitch(activity, true)
                        FloatingButtonManager.showFloatingView()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    companion object {
        private const val SPEED_SHRESHOLD = 9999
        private const val SAMPLE_TIME_INTERVAL = 50
        private var lastSampleTime: Long = 0
    }
}

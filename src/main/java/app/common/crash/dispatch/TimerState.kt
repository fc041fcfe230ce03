package app.common.crash.dispatch

import android.os.SystemClock

/** When the crash watchdog last checked in (uptime ms), -1 before the first check. */
class TimerState private constructor() {
    @Volatile
    @JvmField
    var timestamp: Long = -1L

    fun touch() {
        timestamp = SystemClock.uptimeMillis()
    }

    companion object {
        private val INSTANCE = TimerState()

        @JvmStatic
        fun get(): TimerState = INSTANCE
    }
}

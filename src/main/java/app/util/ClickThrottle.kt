package app.util

import android.os.SystemClock
import android.view.View

/**
 * Drops rapid repeat clicks: each check returns true (a click to drop) when the same view was
 * let through less than the interval ago; otherwise it records the time and returns false.
 */
object ClickThrottle {
    const val DEFAULT_INTERVAL = 1200L

    @JvmField
    val instance = this

    private val lastClick = java.util.WeakHashMap<View, Long>()

    @JvmStatic
    fun isRapidClick(view: View?, interval: Long = DEFAULT_INTERVAL): Boolean {
        if (view == null) return false
        val now = SystemClock.elapsedRealtime()
        val last = lastClick[view]
        if (last != null && now - last in 0 until interval) return true
        lastClick[view] = now
        return false
    }

    @JvmStatic
    fun isRapidClick(view: View?, interval: Int): Boolean = isRapidClick(view, interval.toLong())

    @JvmStatic
    fun isThrottled(view: View?, interval: Long): Boolean = isRapidClick(view, interval)

    @JvmStatic
    fun isThrottled(view: View?, interval: Int): Boolean = isRapidClick(view, interval.toLong())

    @JvmStatic
    fun isFastClick(view: View?, interval: Int): Boolean = isRapidClick(view, interval.toLong())

    @JvmStatic
    fun isAllowed(view: View?, interval: Long?): Boolean = isRapidClick(view, interval ?: DEFAULT_INTERVAL)

    @JvmStatic
    fun isAllowedByDefault(view: View?): Boolean = isRapidClick(view, DEFAULT_INTERVAL)
}

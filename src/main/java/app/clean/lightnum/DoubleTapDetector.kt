package app.clean.lightnum

import android.view.MotionEvent
import app.anim.config.Dimens
import kotlin.math.abs

/**
 * Holds tap timing and position; the timeout comes from Dimens.
 */
class DoubleTapDetector(private val onDoubleTapCallback: () -> Unit) {
    private val doubleTapTimeout = Dimens.doubleTapTimeout

    private var tapTimestamps: LongArray? = null

    private var lastTapX = 0f
    private var lastTapY = 0f

    /** Takes a tap (down event): a second one within the timeout and the drag slop of the first calls back. */
    fun onTapEvent(event: MotionEvent) {
        val last = tapTimestamps?.get(0)
        if (last != null && event.eventTime - last <= doubleTapTimeout &&
            abs(event.x - lastTapX) <= Dimens.dragSlop && abs(event.y - lastTapY) <= Dimens.dragSlop) {
            tapTimestamps = null
            onDoubleTapCallback()
        } else {
            tapTimestamps = longArrayOf(event.eventTime)
            lastTapX = event.x
            lastTapY = event.y
        }
    }
}

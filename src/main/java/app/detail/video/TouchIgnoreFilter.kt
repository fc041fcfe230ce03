/*
 * A predicate over touch events that returns false for every event.
 */
package app.detail.video

import android.view.MotionEvent

object TouchIgnoreFilter : (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        return false
    }
}

/*
 * Slides a floating window along the x axis: each frame writes the animated Int into
 * floatingParams.x and passes the params to the WindowManager through updateViewLayout, which
 * makes the new position take effect on screen. Modes 0 and 1 do the same work, and any other mode
 * throws NullPointerException.
 */
package unnamed

import android.animation.ValueAnimator

import app.anywhere.floating.FloatingViewController

// Moves the floating window horizontally with the animated x value unless it is hidden
class FloatingWindowMoveListener(
    val mode: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // While hidden is true, frames are skipped, so x keeps its last value and
                // updateViewLayout is not called.
                if (!(target as FloatingViewController).hidden) {
                    (target as FloatingViewController).floatingParams.x = animator.animatedValue as Int
                    (target as FloatingViewController).windowManager.updateViewLayout(
                        (target as FloatingViewController).floatingView,
                        (target as FloatingViewController).floatingParams,
                    )
                }
            }
            1 -> {
                if (!(target as FloatingViewController).hidden) {
                    (target as FloatingViewController).floatingParams.x = animator.animatedValue as Int
                    (target as FloatingViewController).windowManager.updateViewLayout(
                        (target as FloatingViewController).floatingView,
                        (target as FloatingViewController).floatingParams,
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}

package app.clean.lightnum

import android.animation.ValueAnimator

class CleanProgressListener(
        private val showNumCallback: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Set on first firing and never cleared, so one instance fires at most once.
     */
    private var finished = false

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Fire the callback once, as soon as the clean animation is past 65%
        if (animation.animatedFraction > 0.65f) {
            if (!finished) {
                finished = true
                showNumCallback()
            }
        }
    }
}

package unnamed

import android.animation.ValueAnimator

import app.onboarding.steps.StepViewHolder
import app.main.shared.util.ktx.view.ext.community.setTopMargin

// Applies the animated value as top margin to the first or second title of the step
class AnimatedTextPairListener(
    val mode: Int,
    val startDelay: Long,
    val target: Any,
    val secondTarget: Any,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Mode 0 moves the first title, mode 1 the second, each by the Int animatedValue; other modes
     * throw NullPointerException.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> (target as StepViewHolder).firstTitle
                .setTopMargin(animator.animatedValue as Int)
            1 -> (target as StepViewHolder).secondTitle
                .setTopMargin(animator.animatedValue as Int)
            else -> throw NullPointerException()
        }
    }
}

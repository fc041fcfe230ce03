/*
 * Turns each frame of an int animator into a top margin on one view of a StepViewHolder, with the
 * mode picking the view; modes 0 and 1 both move icSupreme.
 */
package unnamed

import android.animation.ValueAnimator

import app.onboarding.steps.StepViewHolder
import app.main.shared.util.ktx.view.ext.community.setTopMargin

// Applies the animated value as top margin to the icon or one of the titles of the step
class AnimatedTextViewListener(
    val mode: Int,
    val startDelay: Long,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue is cast to Int, so the animator must produce Int values, such as one built
     * with ValueAnimator.ofInt; any mode outside 0 to 3 throws NullPointerException.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> (target as StepViewHolder).icSupreme
                .setTopMargin(animator.animatedValue as Int)
            1 -> (target as StepViewHolder).icSupreme
                .setTopMargin(animator.animatedValue as Int)
            2 -> (target as StepViewHolder).firstTitle
                .setTopMargin(animator.animatedValue as Int)
            3 -> (target as StepViewHolder).secondTitle
                .setTopMargin(animator.animatedValue as Int)
            else -> throw NullPointerException()
        }
    }
}

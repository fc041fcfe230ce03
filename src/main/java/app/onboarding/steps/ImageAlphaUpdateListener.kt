/*
 * On each frame, writes the animator's Int value into icSupreme's bottom margin; an animated value
 * that is not an Int fails the cast.
 */
package app.onboarding.steps

import android.animation.ValueAnimator
import app.community.util.bottomMargin

class ImageAlphaUpdateListener(
    private val views: StepViewHolder,
    bgDuration: Long
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        views.icSupreme.bottomMargin = value
    }
}

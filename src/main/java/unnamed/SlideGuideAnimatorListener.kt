/*
 * Routes frames from up to six animators, told apart by mode, into the same static updateScroll of
 * a SlideUpForceGuideLayout, passing the whole animator rather than its current value.
 */
package unnamed

import android.animation.ValueAnimator

import com.ss.android.ugc.detail.detail.widget.guide.SlideUpForceGuideLayout

// Forwards every animation frame to the guide layout, whichever of its animators sent it
class SlideGuideAnimatorListener(
    val mode: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            // Every mode from 0 to 5 makes the identical call, so the mode only has to be in
            // range; 6 or a negative mode throws NullPointerException.
            0 -> SlideUpForceGuideLayout.updateScroll(target as SlideUpForceGuideLayout, animator)
            1 -> SlideUpForceGuideLayout.updateScroll(target as SlideUpForceGuideLayout, animator)
            2 -> SlideUpForceGuideLayout.updateScroll(target as SlideUpForceGuideLayout, animator)
            3 -> SlideUpForceGuideLayout.updateScroll(target as SlideUpForceGuideLayout, animator)
            4 -> SlideUpForceGuideLayout.updateScroll(target as SlideUpForceGuideLayout, animator)
            5 -> SlideUpForceGuideLayout.updateScroll(target as SlideUpForceGuideLayout, animator)
            else -> throw NullPointerException()
        }
    }
}

/*
 * Scrolls a GuideScrollView vertically to each integer value a ValueAnimator emits, so the
 * scrolling is driven by code.
 */
package guide.launch

import android.animation.ValueAnimator

class ScrollAnimatorListener(val scrollView: GuideScrollView, duration: Long, val endCallback: () -> Unit) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        scrollView.scrollTo(0, value)
    }

}

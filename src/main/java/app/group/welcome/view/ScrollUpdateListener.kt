/*
 * Frame listener for HeaderAnimator.scrollToTop that scrolls the ScrollableLayout vertically to
 * the animator's current Int value and keeps X at 0.
 */
package app.group.welcome.view

import android.animation.ValueAnimator
import app.ui.component.scroll.ScrollableLayout

class ScrollUpdateListener(
    private val scrollableLayout: ScrollableLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scrollY = animation.animatedValue as Int
        scrollableLayout.scrollTo(0, scrollY)
    }
}

package app.group.welcome.view

import android.animation.ValueAnimator
import app.ui.component.scroll.ScrollableLayout

class ScrollUpdateListener(@JvmField val scrollTarget: ScrollableLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        scrollTarget.scrollTo(0,
            animation.animatedValue as Int)
    }
}

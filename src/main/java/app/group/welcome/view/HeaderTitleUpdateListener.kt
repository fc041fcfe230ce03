package app.group.welcome.view

import android.animation.ValueAnimator
import app.community.util.setTopMargin
import app.feed.drawer.ResetGuideLayout

/**
 * Frame listener for HeaderAnimator.animateTitleOffset that copies each Int value of the animator
 * into the title view's top margin.
 */
class HeaderTitleUpdateListener(
    showTitle: Boolean,
    private val titleView: ResetGuideLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The value must be an Int, as ValueAnimator.ofInt produces; a float animator would make
        // this cast throw.
        val topMargin = animation.animatedValue as Int
        titleView.setTopMargin(topMargin)
    }
}

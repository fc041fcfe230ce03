/*
 * Moves a view vertically with an Int animation. Each frame replaces its FrameLayout params with
 * fixed Dimens size, end gravity and right margin, and a changing topMargin.
 */
package app.feed.animation2

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens

class FeedMarginAnimator(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = FrameLayout.LayoutParams(Dimens.itemWidth, Dimens.itemHeight)
        params.gravity = Gravity.END
        params.rightMargin = Dimens.rightMargin
        // Throws ClassCastException unless the animator produces Int values, such as one from
        // ValueAnimator.ofInt.
        params.topMargin = animation.animatedValue as Int
        this.view.layoutParams = params
    }
}

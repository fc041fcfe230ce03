/*
 * Each animation frame gives the view new FrameLayout params: fixed Dimens width, height and right
 * margin, aligned to the end, with topMargin taken from the animator.
 */
package app.feed.animation2

import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens

class FeedMarginAnimatorAlt(val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = FrameLayout.LayoutParams(Dimens.itemWidth, Dimens.itemHeight)
        params.gravity = Gravity.END
        params.rightMargin = Dimens.rightMargin
        // The cast fails unless the animator yields Int values, as ValueAnimator.ofInt does.
        params.topMargin = animation.animatedValue as Int
        this.view.layoutParams = params
    }
}

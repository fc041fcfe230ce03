package app.titlebar

import android.animation.ValueAnimator
import android.view.View

/** Moves the paddingTop of whatever view viewGetter returns at each frame, if any, to the animated Int. */
class PaddingTopListener(private val viewGetter: () -> View?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val contentView = viewGetter() ?: return
        contentView.setPadding(contentView.paddingLeft, animation.animatedValue as Int, contentView.paddingRight, contentView.paddingBottom)
    }
}

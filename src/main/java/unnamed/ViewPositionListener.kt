package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/** Same edge indices on the edit card's open and collapse animations. */
typealias EdgeOffsetListener = ViewPositionListener

// Applies the animated value to one margin of the view: 0 the right, 1 the top, 2 the bottom
open class ViewPositionListener(
    @JvmField val mode: Int,
    @JvmField val view: View,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * animatedValue must be an Int margin; other modes throw. A view without margin params is left
     * as it is.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        when (mode) {
            0 -> lp.rightMargin = value
            1 -> lp.topMargin = value
            2 -> lp.bottomMargin = value
            else -> throw NullPointerException()
        }
        view.layoutParams = lp
    }
}

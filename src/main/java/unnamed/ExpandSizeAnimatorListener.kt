/*
 * Resizes a LocalTestPanel's root view frame by frame: mode 0 drives the width and mode 1 the
 * height, and the expanding flag chooses between two formulas.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.ViewGroup

import app.smallvideo.comment.LocalTestPanel

// Scales the panel's width (mode 0) or height (mode 1) with the animated factor
class ExpandSizeAnimatorListener(
    val mode: Int,
    val target: Any,
    val expanding: Boolean,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                // Expanding divides the original size by the factor, e.g. 300 / 0.5 gives 600;
                // collapsing multiplies the collapsed size, e.g. 200 * 0.5 gives 100; toInt()
                // drops any fraction.
                if (expanding) {
                    (target as LocalTestPanel).root.layoutParams.width = (target.originalWidth / (animator.animatedValue as Float)).toInt()
                } else {
                    (target as LocalTestPanel).root.layoutParams.width = ((target.collapsedWidth * animator.animatedValue as Float)).toInt()
                }
                // Changing layoutParams fields in place does not lay the view out again, hence the
                // explicit requestLayout().
                target.root.requestLayout()
            }
            1 -> {
                if (expanding) {
                    (target as LocalTestPanel).root.layoutParams.height = (target.originalHeight / (animator.animatedValue as Float)).toInt()
                } else {
                    (target as LocalTestPanel).root.layoutParams.height = ((target.collapsedHeight * animator.animatedValue as Float)).toInt()
                }
                target.root.requestLayout()
            }
            else -> throw NullPointerException()
        }
    }
}

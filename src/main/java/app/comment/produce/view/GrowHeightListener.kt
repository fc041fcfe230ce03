/*
 * Sets the composer's height to each animated value while it expands; the parent must be a
 * FrameLayout.
 */
package app.comment.produce.view

import android.animation.ValueAnimator
import android.widget.FrameLayout

class GrowHeightListener(private val container: CommentProduceView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val height = animator.animatedValue as Int
        val lp = container.layoutParams as FrameLayout.LayoutParams
        lp.height = height
        // Assigning layoutParams again makes the view lay itself out with the new height.
        container.layoutParams = lp
    }
}

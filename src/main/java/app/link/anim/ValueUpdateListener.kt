/*
 * Slides a view sideways as a value animation runs by writing each animated value into its left
 * margin.
 */
package app.link.anim

import android.animation.ValueAnimator
import android.view.View
import animation.BezierInterpolator
import app.community.util.setLeftMargin

class ValueUpdateListener(
  interpolator: BezierInterpolator,
  val view: View,
  val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    val value = animator.animatedValue

    // The animator must produce Int values, or this cast throws.
    view.setLeftMargin(value as Int)
  }
}

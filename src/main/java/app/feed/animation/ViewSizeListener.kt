/*
 * Update listener that sets the view's left margin to each animated Int value; the animator must
 * emit Ints or the cast throws.
 */
package app.feed.animation

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import app.community.util.setLeftMargin

class ViewSizeListener(
  private val view: View,
  adapter: AnimatorListenerAdapter
): ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(anim: ValueAnimator) {
    view.setLeftMargin(anim.animatedValue as Int)
  }
}

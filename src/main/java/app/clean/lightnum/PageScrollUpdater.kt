/*
 * Applies each animated integer as the page wrapper's vertical scroll, with horizontal scroll kept
 * at 0.
 */
package app.clean.lightnum

import android.animation.ValueAnimator

class PageScrollUpdater(val owner: ScrollablePageLayout) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val it = animation.animatedValue as Int
    owner.pageWrapper.scrollTo(0, it)
  }
}

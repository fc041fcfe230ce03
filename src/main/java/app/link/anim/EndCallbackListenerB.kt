/*
 * Calls one callback for both the end and the cancel of an animation, and does nothing at start.
 */
package app.link.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class EndCallbackListenerB(
  val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
  override fun onAnimationCancel(animation: Animator) = onEnd()

  override fun onAnimationEnd(animation: Animator) = onEnd()

  override fun onAnimationStart(animation: Animator) {}
}

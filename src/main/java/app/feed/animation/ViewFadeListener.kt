/*
 * Fades a content view and a background colour together from one animated float.
 */
package app.feed.animation

import android.animation.ValueAnimator
import android.view.View
import androidx.core.graphics.ColorUtils
import app.anim.config.Dimens

class ViewFadeListener(
  private val contentView: View,
  private val backgroundView: View
): ValueAnimator.AnimatorUpdateListener {
  /**
   * For example, a value of 0.5 gives content alpha 0.5 and background alpha 127, because 127.5 is
   * truncated.
   */
  override fun onAnimationUpdate(anim: ValueAnimator) {
    val radio = anim.animatedValue as Float
    contentView.alpha = radio
    backgroundView.setBackgroundColor(ColorUtils.setAlphaComponent(Dimens.backgroundColor, (radio * 255).toInt()))
  }
}

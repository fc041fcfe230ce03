/*
 * Fades a view's background by giving Dimens.dimBackgroundColor a new alpha on each frame, taken
 * from the animator's Float value: 0 gives 0, 0.5 gives 127 and 1 gives 0xff.
 */
package app.light.detail.feed

import android.animation.ValueAnimator
import android.view.View
import androidx.core.graphics.ColorUtils
import app.anim.config.Dimens

class AlphaAnimatorListener(
    val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                Dimens.dimBackgroundColor,
                (value * 0xff).toInt()
            )
        )
    }
}

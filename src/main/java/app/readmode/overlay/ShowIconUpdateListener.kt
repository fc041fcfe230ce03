/*
 * Starts the layer's slide animator, when set and not running, once the animated Int offset drops
 * below half of Dimens.HEIGHT.
 */
package app.readmode.overlay

import android.animation.ValueAnimator
import app.anim.config.Dimens

private class ShowIconUpdateListener(
    private val owner: ReadModeLayer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offSet = animation.animatedValue as Int
        if (offSet < Dimens.HEIGHT / 2) {
            owner.slideAnimator?.let { if (!it.isRunning) it.start() }
        }
    }
}

/*
 * Copies each animation frame's Int value into the clip height and invalidates, since setting the
 * field alone triggers no redraw.
 */
package app.readmode.overlay

import android.animation.ValueAnimator

internal class AlphaUpdateListener(
    private val owner: ReadModeLayer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.contentAnimationView.clipHeight = animation.animatedValue as Int
        owner.contentAnimationView.invalidate()
    }
}

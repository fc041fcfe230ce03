/*
 * Applies an animator's float value to a dot's scale on both axes and to its alpha, so the dot
 * shrinks and fades together.
 */
package app.feed.animation.progress.scroll

import android.animation.ValueAnimator

class DotScaleListener(val dot: Dot,
                       val callback: () -> Unit) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        dot.scaleX = scale
        dot.scaleY = scale
        dot.alpha = scale
    }
}

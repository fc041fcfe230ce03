package lib.anim.easing

import android.view.animation.Interpolator

/** An animator interpolator that follows the given [Ease] curve. */
class EaseInterpolator(private val ease: Ease) : Interpolator {
    override fun getInterpolation(input: Float): Float = ease.apply(input)
}

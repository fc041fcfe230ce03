/*
 * Plays the detail container's entry animation each time it is invoked. The pager moves along Y
 * from Dimens.slideOffset to its rest position over 500 ms on a bounce curve. At the same time, a
 * 150 ms linear value animator from 0 to 1 feeds AlphaAnimatorListener for the container. After
 * the slide ends, the dot indicator fades from transparent to opaque over 250 ms.
 */
package app.feed.light.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.light.detail.feed.AlphaAnimatorListener

class LightEnterAnimation(private val container: LightDetailContainer) : () -> Unit {
    override fun invoke() {
        val pager = container.lightDetailViewPager
        val dotIndicator = container.banner

        val slide = AnimatorSet()
        val slideDown = ObjectAnimator.ofFloat(
            pager,
            View.TRANSLATION_Y,
            Dimens.slideOffset.toFloat(),
            0f
        )
        slideDown.duration = 500
        slideDown.interpolator = AnimationCurves.bounceCurve

        val alphaChangeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150L
            interpolator = AnimationCurves.linearCurve
            addUpdateListener(AlphaAnimatorListener(container))
        }
        val dotAlphaAnimator = ObjectAnimator.ofFloat(
            dotIndicator,
            View.ALPHA,
            0f,
            1f
        ).apply {
            interpolator = AnimationCurves.linearCurve
            duration = 250
        }

        // before() is tied to slideDown, so the dot fade starts at 500 ms rather than when the 150
        // ms alpha ends, and the whole set finishes at 750 ms.
        slide.play(slideDown).with(alphaChangeAnimator).before(dotAlphaAnimator)
        slide.start()
    }

}

/*
 * Builds one ObjectAnimator for a subpage transition, chosen by SubpageAnimType: a slide on
 * translationY or translationX, or an alpha fade. Enter types start from a fixed offset or from
 * transparent and end at 0 translation or full opacity. Exit types start from the view's current
 * value and end at the offset or at transparent. Slides use the standard curve and fades the
 * linear one. The animator comes back unstarted, with the optional listener already attached, so
 * the caller decides when to run it.
 */
package app.subpage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import app.anim.AnimationCurves
import app.anim.config.Dimens

class SubpageAnimator {
    /**
     * With slideDistanceY of 800, BOTTOM_ENTER moves translationY from 800 to 0 over the given
     * duration, 400 ms by default.
     */
    fun createAnimator(
        animType: SubpageAnimType,
        view: View,
        duration: Long = 400L,
        listener: AnimatorListenerAdapter? = null
    ): Animator {
        return when (animType) {
            SubpageAnimType.BOTTOM_ENTER -> {
                ObjectAnimator.ofFloat(
                    view,
                    "translationY",
                    Dimens.slideDistanceY.toFloat(),
                    0f
                ).apply {
                    this.duration = duration
                    // A null listener adds nothing; a non-null one is added before the caller can
                    // start the animator, so it receives the start callback.
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.standardCurve
                }
            }
            // Starting from view.translationY rather than 0 lets an exit continue from wherever
            // the view sits, for example after a partial drag, without a jump back.
            SubpageAnimType.BOTTOM_EXIT -> {
                ObjectAnimator.ofFloat(view, "translationY", view.translationY, Dimens.slideDistanceY.toFloat()).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.standardCurve
                }
            }
            SubpageAnimType.RIGHT_ENTER -> {
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    Dimens.slideDistanceX.toFloat(),
                    0f
                ).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.standardCurve
                }
            }
            SubpageAnimType.RIGHT_EXIT -> {
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    view.translationX,
                    Dimens.slideDistanceX.toFloat()
                ).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.standardCurve
                }
            }
            // LEFT types use the negated distance, so the view enters from and leaves toward the
            // left side, mirroring the RIGHT types.
            SubpageAnimType.LEFT_ENTER -> {
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    -Dimens.slideDistanceX.toFloat(),
                    0f
                ).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.standardCurve
                }
            }
            SubpageAnimType.LEFT_EXIT -> {
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    view.translationX,
                    -Dimens.slideDistanceX.toFloat()
                ).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.standardCurve
                }
            }
            // Unlike ALPHA_EXIT, this always starts from 0, so a view that is already partly
            // visible first snaps to transparent.
            SubpageAnimType.ALPHA_ENTER -> {
                ObjectAnimator.ofFloat(
                    view,
                    "alpha",
                    0f, 1f
                ).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.linearCurve
                }
            }
            SubpageAnimType.ALPHA_EXIT -> {
                ObjectAnimator.ofFloat(
                    view,
                    "alpha",
                    view.alpha,
                    0f
                ).apply {
                    this.duration = duration
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.linearCurve
                }
            }
            // The EMPTY types ignore the duration argument and run for 1 ms, so the alpha change
            // is effectively instant while the listener still goes through the animator's normal
            // start and end callbacks.
            SubpageAnimType.EMPTY_ENTER -> {
                ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1f).apply {
                    this.duration = 1
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.linearCurve
                }
            }
            SubpageAnimType.EMPTY_EXIT -> {
                ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f).apply {
                    this.duration = 1
                    listener?.let(this::addListener)
                    interpolator = AnimationCurves.linearCurve
                }
            }
        }
    }
}

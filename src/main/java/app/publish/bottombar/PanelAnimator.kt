/*
 * Holds the bottom bar's show flags and animates the wrapper's bottom margin, storing one animator
 * at a time that each new call replaces and stops.
 */
package app.publish.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import animation.BezierInterpolator
import app.anim.config.Dimens
import app.link.style.ColorState
import base.view.util.setBottomMargin

class PanelAnimator {
    /**
     * 是否将要显示面板
     */
    @kotlin.jvm.JvmField
    var pendingShow = false

    /**
     * 底部面板是否显示
     */
    @kotlin.jvm.JvmField
    var panelShown = false

    /**
     * 是否正在显示或隐藏动画
     */
    @kotlin.jvm.JvmField
    var animating = false

    /**
     * The animation last started by animateBottomMargin, which BottomBarPresenter.applyState
     * cancels if it is running.
     */
    @kotlin.jvm.JvmField
    var animator: Animator? = null

    @kotlin.jvm.JvmField
    var animationEnabled = true

    fun animateBottomMargin(
        view: View,
        bottom: Int,
        endAction: (() -> Unit)?
    ) {
        // Starts from the view's current bottom margin, or 0 when its layout params carry no
        // margins.
        val start = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val animator = ValueAnimator.ofInt(start, bottom)
        animator.let {
            it.duration = 200
            // Runs 200 ms on the given Bezier curve, and each frame writes the animated int into
            // the bottom margin.
            it.interpolator = BezierInterpolator(0.48, 0.04, 0.52, 0.96)
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    setBottomMargin(view, animation.animatedValue as Int)
                }
            })
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // This also runs on cancel, because AnimatorListenerAdapter's onAnimationEnd
                    // follows onAnimationCancel, unless the listeners were removed first.
                    endAction?.invoke()
                }
            })
        }

        // Stored so applyState can cancel it before setting a margin.
        // A superseded animation stops without its endAction, so a hide cannot undo a later show.
        this.animator?.removeAllListeners()
        this.animator?.cancel()
        this.animator = animator
        animator.start()
    }

    /**
     * Sets animating, which applyState reads to pick its margin, and only animates when the
     * supplied state is enabled. The target is bar height plus state.count minus view height, e.g.
     * 120 + 700 - 900 = -80.
     */
    fun showWithState(
        view: View,
        stateSupplier: () -> ColorState
    ) {
        animating = true
        view.visibility = View.VISIBLE
        if (stateSupplier().enabled) {
            animateBottomMargin(
                view, Dimens.bottomBarHeight + stateSupplier().count - view.height, null
            )
        }
    }

}

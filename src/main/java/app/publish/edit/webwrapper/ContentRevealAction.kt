/*
 * Runs the entry animation that reveals the editor's content container once, picking one of three
 * motions. It first makes the container visible, since the wrapper creates it hidden, and fades in
 * the title bar over the same 400 ms. Link articles slide in from the right edge. Editors opened
 * from an anchor grow from the anchor's bounds to full screen. All others slide up from the
 * bottom. The caller's finish callback is handed to the end listeners so it runs when the motion
 * completes.
 */
package app.publish.edit.webwrapper

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import animation.BezierInterpolator
import app.anim.config.Dimens
import app.community.util.fadeIn
import app.link.anim.EndCallbackListener
import app.link.anim.EndCallbackListenerB
import app.link.anim.EndCallbackListenerC
import app.link.anim.ValueUpdateListener
import app.reply.anchor.ViewAnchorInfo
import unnamed.EdgeUpdateListener

class ContentRevealAction(
    private val wrapper: PublishWebViewWrapper,
    private val anchorInfo: ViewAnchorInfo?,
    private val isLink: Boolean,
    private val finishCb: () -> Unit
) : () -> Unit {

    override fun invoke() {
        with(wrapper) {
            contentWrapper.visibility = View.VISIBLE
            tab.fadeIn(400)
            when {
                isLink -> {
                    // translationX runs from one screen width (fully off to the right) back to 0
                    // (resting place).
                    ObjectAnimator.ofFloat(contentWrapper, "translationX", Dimens.screenWidth.toFloat(), 0f)
                        .apply {
                            duration = 400
                            addListener(EndCallbackListener(finishCb))
                        }.start()
                }
                anchorInfo != null -> {
                    // grow from the anchor bounds to the full screen
                    val left = anchorInfo.left
                    val right = Dimens.screenWidth - anchorInfo.right
                    val top = anchorInfo.top
                    val bottom = Dimens.screenHeight - anchorInfo.bottom

                    // The y control values -0.2 and 1.3 fall outside 0..1. The same interpolator
                    // instance is given to the update listeners as well as to the animators.
                    val bezierFactorInterpolator =
                        BezierInterpolator(.4, -0.2, .5, 1.3)
                    val searchLeft = ValueAnimator.ofInt(left, 0).apply {
                        duration = 400
                        interpolator = bezierFactorInterpolator
                        // Only the left animator gets the finish callback, through both its update
                        // and end listeners. All four animators share the duration and
                        // interpolator and start together in one set, so the left one's end marks
                        // the end of the whole reveal.
                        addUpdateListener(ValueUpdateListener(bezierFactorInterpolator, contentWrapper, finishCb))
                        addListener(EndCallbackListenerC(finishCb))
                    }
                    val searchRight = ValueAnimator.ofInt(right, 0).apply {
                        duration = 400
                        interpolator = bezierFactorInterpolator
                        // Each of the other edges gets its own index (0, 1, 2) and no finish
                        // callback.
                        addUpdateListener(EdgeUpdateListener(0, bezierFactorInterpolator, contentWrapper))
                    }
                    val searchTop = ValueAnimator.ofInt(top, 0).apply {
                        duration = 400
                        interpolator = bezierFactorInterpolator
                        addUpdateListener(EdgeUpdateListener(1, bezierFactorInterpolator, contentWrapper))
                    }
                    val searchBottom = ValueAnimator.ofInt(bottom, 0).apply {
                        duration = 400
                        interpolator = bezierFactorInterpolator
                        addUpdateListener(EdgeUpdateListener(2, bezierFactorInterpolator, contentWrapper))
                    }
                    AnimatorSet().apply {
                        playTogether(
                            searchLeft,
                            searchRight,
                            searchTop,
                            searchBottom
                        )
                        start()
                    }
                }
                else -> {
                    val bezierFactorInterpolator =
                        BezierInterpolator(.4, -0.2, .5, 1.3)
                    // translationY runs from one screen height (below the screen) up to 0.
                    ObjectAnimator.ofFloat(contentWrapper, "translationY", Dimens.screenHeight.toFloat(), 0f)
                        .apply {
                            duration = 400
                            interpolator = bezierFactorInterpolator
                            addListener(EndCallbackListenerB(finishCb))
                        }.start()
                }
            }
        }
    }


}

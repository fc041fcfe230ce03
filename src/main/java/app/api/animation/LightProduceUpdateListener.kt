/*
 * Watches each frame of the produce animation and forwards its progress to onProgress. Past 0.83,
 * it moves the Lottie view toward the anchor loaded from mvpContext. The shared endedFlag limits
 * that move to one start per play.
 */
package app.api.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.anim.AnimationCurves
import app.community.util.getAnchorInfo
import app.mvp.base.MvpContext
import app.reply.anchor.ViewAnchorInfo
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref

class LightProduceUpdateListener(
    private val lottieView: LottieAnimationView,
    private val layout: LightAnchorLayout,
    animName: String,
    private val onEnd: () -> Unit,
    private val onProgress: ((Float) -> Unit)?,
    private val endedFlag: Ref.BooleanRef,
    private val mvpContext: MvpContext
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // The animator's animated value is cast to Float, so any other type would throw here.
        val value = it.animatedValue as Float

        onProgress?.invoke(value)

        if (value > 0.83F) {
            if (!endedFlag.element) {
                endedFlag.element = true

                val dest = mvpContext.load(ViewAnchorInfo.Creator)
                val source = lottieView.getAnchorInfo()

                // The translation is the gap between centres. For a destination of (540, 120) and
                // a source of (200, 470), tx is 340 and ty is -350.
                val tx = (dest.centerX - source.centerX).toFloat()
                val ty = (dest.centerY - source.centerY).toFloat()

                // Each axis starts from its current translation and runs for 150 ms with the same
                // ease-in curve, so both finish together.
                val txAnim = ObjectAnimator.ofFloat(
                    lottieView,
                    "translationX",
                    lottieView.translationX,
                    tx
                ).apply {
                    duration = 150L
                    interpolator = AnimationCurves.easeInCurve
                }

                val tyAnim = ObjectAnimator.ofFloat(
                    lottieView,
                    "translationY",
                    lottieView.translationY,
                    ty
                ).apply {
                    duration = 150L
                    interpolator = AnimationCurves.easeInCurve
                }

                AnimatorSet().apply {
                    playTogether(txAnim, tyAnim)
                    start()
                }

            }
        }
    }
}

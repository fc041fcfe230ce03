/*
 * A full-screen overlay that adds a Lottie view positioned by margins and plays it once. One
 * variant plays the long-press animation with its top-left corner at a given point. The other
 * plays the produce animation near an anchor's centre, and wires an end listener and a per-frame
 * update listener that share one ended flag.
 */
package app.api.animation

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.mvp.base.MvpContext
import app.reply.anchor.ViewAnchorInfo
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref

@SuppressLint("ViewConstructor")
class LightAnchorLayout(context: Context) : FrameLayout(context) {
    init {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // Plays the long-press animation once at the given position
    fun showAnim(endX: Int, endY: Int, onEnd: () -> Unit) {
        // repeatCount 0 means a single play, so onEnd fires once, when playback stops.
        val lottieView = LottieAnimationView(context)
        lottieView.repeatCount = 0
        lottieView.setAnimation("light_long_press_anim.json")
        lottieView.addAnimatorListener(LongPressAnimEndListener("light_long_press_anim.json", onEnd))
        val params = FrameLayout.LayoutParams(Dimens.LIGHT_ANIM_SIZE, Dimens.LIGHT_ANIM_HEIGHT)
        params.leftMargin = endX
        params.topMargin = endY
        addView(lottieView, params)
        lottieView.playAnimation()
    }

    // Plays the produce animation centered on the anchor, reporting progress
    fun showAnim(
        mvpContext: MvpContext,
        produceWindowAnchor: ViewAnchorInfo,
        onEnd: () -> Unit,
        onProgress: ((Float) -> Unit)?
    ) {
        // The same LIGHT_X_OFFSET shifts both axes. For an anchor centre of (200, 500) and an
        // offset of 30, startY is 470 and the margins are left 170, top 470.
        val startX = produceWindowAnchor.centerX
        val offset = Dimens.LIGHT_X_OFFSET
        val startY = produceWindowAnchor.centerY - offset
        // The flag starts false and is shared by reference between the two listeners, so the
        // fly-away motion in the update listener starts at most once per play.
        val endedFlag = Ref.BooleanRef()
        endedFlag.element = false
        val lottieView = LottieAnimationView(context)
        lottieView.repeatCount = 0
        lottieView.setAnimation("light_produce_anim.json")
        lottieView.addAnimatorListener(
            LightAnimEndListener(this, "light_produce_anim.json", onEnd, onProgress, endedFlag, mvpContext)
        )
        lottieView.addAnimatorUpdateListener(
            LightProduceUpdateListener(lottieView, this, "light_produce_anim.json", onEnd, onProgress, endedFlag, mvpContext)
        )
        val size = Dimens.LIGHT_ANIM_SIZE
        val params = FrameLayout.LayoutParams(size, size)
        params.leftMargin = startX - offset
        params.topMargin = startY
        addView(lottieView, params)
        lottieView.playAnimation()
    }

}

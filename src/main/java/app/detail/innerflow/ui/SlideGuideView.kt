/*
 * Builds a full-screen guide overlay in which a looping Lottie animation sits above a white
 * caption, both centred in one vertical column on a background colour taken from Dimens. All
 * children are created and attached in the initializer, and the view keeps no state after
 * construction.
 */
package app.detail.innerflow.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.community.util.doOnPreDraw
import com.airbnb.lottie.LottieAnimationView

class SlideGuideView(context: Context) : FrameLayout(context) {

    init {
        setBackgroundColor(Dimens.guideBackgroundColor)
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val animation = LottieAnimationView(context).apply {
            repeatCount = ValueAnimator.INFINITE
            setAnimation("lottie/detail_slide_guide.json")
            // Playback is deferred to the pre-draw callback rather than started at construction.
            doOnPreDraw { playAnimation() }
        }
        container.addView(animation, LayoutParams(Dimens.guideAnimWidth, Dimens.guideAnimHeight))
        val description = TextView(context).apply {
            textSize = 14f
            text = "上滑查看更多"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
        }
        container.addView(description)
        // The container fills the parent but loses the bottom margin from its height, so its
        // centred content shifts up by half that margin.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            bottomMargin = Dimens.guideBottomMargin
        }
        addView(container, layoutParams)
    }
}

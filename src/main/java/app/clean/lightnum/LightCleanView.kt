/*
 * Hosts a single-play Lottie clean animation centred in the view. playCleanAnimation makes the
 * view visible and fires the callback through CleanProgressListener once the animation passes 65%.
 * When the animation ends, the view hides itself and detaches from its parent.
 */
package app.clean.lightnum

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import app.anim.config.Dimens

class LightCleanView(context: Context) : FrameLayout(context) {

    lateinit var cleanAnim: LottieAnimationView

    init {
        cleanAnim = LottieAnimationView(context).apply {
            setAnimation("light_clean_num.json")
            // With a repeat count of 0 the animation plays once, so onAnimationEnd is reached and
            // the view removes itself.
            repeatCount = 0
        }
        addView(cleanAnim, LayoutParams(Dimens.cleanWidth, Dimens.lightNumHeight).apply {
            gravity = Gravity.CENTER
        })
    }

    fun playCleanAnimation(showNumCallback: () -> Unit = {}) {
        visibility = View.VISIBLE
        // CleanProgressListener calls showNumCallback at most once, on the first frame past 65%
        // progress.
        cleanAnim.addAnimatorUpdateListener(CleanProgressListener(showNumCallback))
        cleanAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                (parent as? ViewGroup)?.removeView(this@LightCleanView)
            }
        })
        cleanAnim.playAnimation()
    }
}

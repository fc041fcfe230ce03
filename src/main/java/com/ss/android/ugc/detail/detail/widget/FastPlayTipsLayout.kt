/*
 * Shows a fast-play hint. showTips styles the label, fades the root in, starts a Lottie arrow when
 * the service is present, and vibrates for 25 ms. hideTips fades the root out and pauses the
 * arrow. Both go through animateVisibility, which cancels any running fade so the latest call
 * decides the final visibility.
 */
package com.ss.android.ugc.detail.detail.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.landscape.ILandScapeDepend
import com.ss.android.ugc.detail.R
import kotlin.jvm.JvmOverloads

class FastPlayTipsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0) {

    private val rootView: ViewGroup
    private val hintTextView: TextView
    /**
     * Set only when the service is present, so hideTips may find it null and skip the pause.
     */
    private var lottieArrowView: LottieAnimationView? = null
    private var hintAnimator: ObjectAnimator? = null

    init {
        val view = LinearLayout.inflate(context, R.layout.smallvideo_fast_play_layout, this)
        rootView = view.findViewById(R.id.fast_play_root_view)
        hintTextView = rootView.findViewById(R.id.fast_hint_tv)
    }

    /**
     * A cancelled fade's listener still applies its own target visibility, which the new fade then
     * overrides. Showing sets VISIBLE before fading in from 0, and hiding sets GONE once the fade
     * ends.
     */
    private fun animateVisibility(visible: Boolean) {
        hintAnimator?.cancel()

        hintAnimator = if (visible) {
            UIUtils.setViewVisibility(rootView, View.VISIBLE)
            ObjectAnimator.ofFloat(rootView, "alpha", 0F, 1F)

        } else {
            // Always starts from alpha 1, so hiding midway through a fade-in first jumps to full
            // opacity.
            ObjectAnimator.ofFloat(rootView, "alpha", 1F, 0F)
        }
        hintAnimator?.interpolator = LinearInterpolator()
        hintAnimator?.setDuration(200)
        hintAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                UIUtils.setViewVisibility(rootView, if (visible) View.VISIBLE else View.GONE)

            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                UIUtils.setViewVisibility(rootView, if (visible) View.VISIBLE else View.GONE)
            }
        })
        hintAnimator?.start()
    }

    fun hideTips() {
        animateVisibility(false)
        lottieArrowView?.pauseAnimation()
    }

    fun showTips() {
            // Characters 0 to 3 get white, 14 dp, bold spans, and characters 3 to 6 get a
            // translucent 12 dp span. The end index 6 must not exceed the string's length.
            val ssb = SpannableString("3X 快进中")
            hintTextView.typeface = Typeface.DEFAULT
            ssb.setSpan(ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(AbsoluteSizeSpan(14, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                ssb.setSpan(ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(AbsoluteSizeSpan(12, true), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            hintTextView.text = ssb
            animateVisibility(true)

            // The arrow is set up only when the service is found, and it takes its animation
            // resource from that service.
            ServiceManager.getService(ILandScapeDepend::class.java)?.let {
                lottieArrowView = rootView.findViewById(R.id.fast_arrow_lt)
                lottieArrowView?.setAnimation(it.getFastPlayIconResId())
                lottieArrowView?.visibility = View.VISIBLE
                lottieArrowView?.playAnimation()
            }
        // On API 26 and later a one-shot effect is tried first, falling back to the duration call,
        // and a failure of the fallback is ignored. Older versions use the duration call directly.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching {
                // 尝试使用更现代的 VibrationEffect API
                val effect = VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.vibrate(effect)
            }.onFailure { throwable ->
                // 失败时回退到 vibrate(long)
                runCatching {
                    vibrator.vibrate(25)
                }
            }
        } else {
            // Android 8 以下版本使用简单的 vibrate
            vibrator.vibrate(25)
        }
    }
}

/*
 * Shows a hint for the long-press fast-forward gesture and fades it in and out. The constructor
 * inflates the layout into this view and chooses a vertical form or a two-line horizontal form
 * from the is_vertical attribute. It then colors the hint text and loads a Lottie animation only
 * when an ILandScapeDepend service exists. Last, it reads from shared preferences whether the
 * guide was shown before. animateGuide runs one alpha animator at a time and sets visibility when
 * that animator ends or is cancelled; hideGuide uses it to fade the hint out and also pauses the
 * Lottie animation.
 */
package com.ss.android.ugc.detail.detail.widget.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.depend.landscape.ILandScapeDepend
import com.ss.android.ugc.detail.R

class FastPlayGuideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField val rootView: LinearLayout

    @JvmField var hintText: TextView

    @JvmField var lottieView: LottieAnimationView? = null

    @JvmField var alphaAnimator: ObjectAnimator? = null

    @JvmField var sharedPrefs: SharedPreferences

    @JvmField var hasLandscapeService = false

    @JvmField var hasShownGuide: Boolean = false

    init {
        rootView = LinearLayout.inflate(context, R.layout.smallvideo_fast_play_guide_layout, this)
                .findViewById(R.id.fast_play_guide_root_view)
        hintText = rootView.findViewById(R.id.fast_play_guide_text)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FastPlayGuideLayout, defStyleAttr, 0)
        val isVertical = typedArray.getBoolean(R.styleable.FastPlayGuideLayout_is_vertical, false)
        typedArray.recycle()
        val content: String
        // The vertical form is a 110dp square with 17sp text on one line.
        if (isVertical) {
            rootView.orientation = VERTICAL
            UIUtils.updateLayout(rootView, UIUtils.dip2Px(context, 110f).toInt(), UIUtils.dip2Px(context, 110f).toInt())
            hintText.textSize = 17f
            content = "长按屏幕可3.0X 快进"
        } else {
            content = "长按屏幕\n可3.0X 快进"
        }

        val spannableString = SpannableString(content)
        hintText.typeface = Typeface.DEFAULT
        // Both strings end in the same seven characters, so the first span colors everything
        // before them and the second span colors them white.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#CCFFFFFF")), 0, spannableString.length - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.WHITE), spannableString.length - 7, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        hintText.text = spannableString
        val providerService = ServiceManager.getService(ILandScapeDepend::class.java)
        if (null != providerService) {
            hasLandscapeService = true
            // Without the service, lottieView stays null and hasLandscapeService stays false, so
            // hideGuide's pause does nothing.
            lottieView = findViewById(R.id.lt_container)
            lottieView?.setAnimation(providerService.getFastPlayGuideResId())
        }
        sharedPrefs = context.getSharedPreferences("sp_name_fast_play_gesture_shown", Context.MODE_PRIVATE)
        // Only read here; nothing in this class writes sp_key_is_shown.
        hasShownGuide = sharedPrefs.getBoolean("sp_key_is_shown", false)
    }

    fun animateGuide(show: Boolean) {
        // The old animator is cancelled first so that its listener sets its visibility before this
        // call sets VISIBLE; a show that interrupts a fade-out is therefore not left GONE.
        alphaAnimator?.cancel()
        alphaAnimator = if (show) {
            UIUtils.setViewVisibility(rootView, View.VISIBLE)
            // Each fade starts from alpha 0 or 1 and not from the current value, so a reversal in
            // the middle of a fade jumps.
            ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f)
        }
        alphaAnimator?.interpolator = LinearInterpolator()
        alphaAnimator?.duration = 150
        alphaAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // A hide ends as GONE whether the fade finishes or is cancelled, so the hidden
                // view stops taking layout space.
                UIUtils.setViewVisibility(rootView, if (show) View.VISIBLE else View.GONE)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                UIUtils.setViewVisibility(rootView, if (show) View.VISIBLE else View.GONE)
            }
        })
        alphaAnimator?.start()
    }
    fun hideGuide() {
        // A view that is not visible is not faded out again.
        if (rootView.visibility == View.VISIBLE) {
            animateGuide(false)
        }
        lottieView?.pauseAnimation()
    }
}

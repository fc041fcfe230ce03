/*
 * Plays a Lottie swipe-up hint over a ScrollLockViewPager and can bounce the pager in step with
 * it. showGuide inflates the Lottie view on first use and builds a six-step AnimatorSet once. It
 * also installs a Lottie listener that restarts the set at each start and repeat unless cancelled
 * is true, and that hides this layout when Lottie ends or is cancelled. The cancelled flag is
 * shared state: cancelPagerAnimation sets it and stops the set, and updateScroll checks it before
 * it moves the pager. hideLayout stops Lottie, clears the pager's forceGuideShowing and hides the
 * layout.
 */
package com.ss.android.ugc.detail.detail.widget.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.RelativeLayout

import androidx.core.view.animation.PathInterpolatorCompat

import com.airbnb.lottie.LottieAnimationView
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.ugc.detail.R

import app.detail.control.ScrollLockViewPager

import unnamed.SlideGuideAnimatorListener

class SlideUpForceGuideLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0) {
    @JvmField var viewPager: ScrollLockViewPager? = null
    @JvmField var lottieView: LottieAnimationView? = null
    @JvmField val animatorSet = AnimatorSet()
    @JvmField var cancelled = false
    @JvmField var forceGuide = false

    /**
     * Returning false means neither this layout nor its children take any touch, so the events go
     * on to views beneath it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
    fun hideLayout() {
        // There is nothing to stop if showGuide has never inflated the Lottie view.
        lottieView ?: return
        lottieView?.run {
            if (isAnimating) {
                lottieView?.cancelAnimation()
                // showGuide replaces the listeners on every call; here they are removed only
                // when the animation was running.
                lottieView?.removeAllAnimatorListeners()
            }
        }
        ServiceManager.getService(ITLogService::class.java).e("SlideUpForceGuideLayout", "cancelLottie")
        // Clears the flag that showGuide may have set on the pager for a forced guide.
        viewPager?.forceGuideShowing = false
        UIUtils.setViewVisibility(this@SlideUpForceGuideLayout, View.GONE)
    }
    fun cancelPagerAnimation() {
        // Set before cancelling, so that a queued update or a later Lottie repeat neither moves
        // the pager nor restarts the set.
        cancelled = true
        if (animatorSet.isRunning) {
            animatorSet.cancel()
            ServiceManager.getService(ITLogService::class.java).e("SlideUpForceGuideLayout", "cancelPagerAnimate")
        }
    }

    /**
     * @param animateViewPager true if viewPager need to be animate, or just need to show lottie note
     */
    fun showGuide(isForce: Boolean, isLoop: Boolean, needShowSoundHint: Boolean, animateViewPager: Boolean): Boolean {
        // Stored even when the call returns false below.
        this.forceGuide = isForce
        // When the layout is already showing, nothing is restarted and false tells the caller so.
        if (UIUtils.isViewVisible(this)) {
            return false
        }
        if (lottieView == null) {
            lottieView = View.inflate(context, R.layout.smallvideo_detail_slide_up_force_layout, this)
                    .findViewById(R.id.detail_slide_up_lottie)
        }

        if (needShowSoundHint) {
            findViewById<View>(R.id.sound_hint_tv)?.visibility = View.VISIBLE
        }

        // Defaults to true, so the Lottie listener leaves the pager alone unless a pager is
        // present and animateViewPager is true.
        cancelled = true
        if (animateViewPager && viewPager != null) {
            if (forceGuide) {
                viewPager?.forceGuideShowing = true
            }

            cancelled = false
            // The set is built once and then reused, so the dp distances come from the density at
            // the first call.
            if (animatorSet.childAnimations == null || animatorSet.childAnimations.size <= 0) {
                val distance1 = UIUtils.dip2Px(context, 64f).toInt()
                val distance2 = UIUtils.dip2Px(context, 10f).toInt()
                val distance3 = UIUtils.dip2Px(context, 5f).toInt()

                // Values are negative and updateScroll negates them. At density 3, scrollY goes
                // from 0 to 192 and back, then to 30 and back, then to 15 and back, over 600, 300,
                // 150, 150, 100 and 100 ms: 1400 ms in all.
                val animator1 = ValueAnimator.ofInt(-0, -distance1)
                animator1.duration = 600
                animator1.interpolator = Companion.easeInterp
                animator1.addUpdateListener(SlideGuideAnimatorListener(0, this))

                val animator2 = ValueAnimator.ofInt(-distance1, -0)
                animator2.duration = 300
                animator2.interpolator = Companion.easeInInterp
                animator2.addUpdateListener(SlideGuideAnimatorListener(1, this))

                val animator3 = ValueAnimator.ofInt(-0, -distance2)
                animator3.duration = 150
                animator3.interpolator = Companion.easeOutInterp
                animator3.addUpdateListener(SlideGuideAnimatorListener(2, this))

                val animator4 = ValueAnimator.ofInt(-distance2, -0)
                animator4.duration = 150
                animator4.interpolator = Companion.easeInInterp
                animator4.addUpdateListener(SlideGuideAnimatorListener(3, this))

                val animator5 = ValueAnimator.ofInt(-0, -distance3)
                animator5.duration = 100
                animator5.interpolator = Companion.easeOutInterp
                animator5.addUpdateListener(SlideGuideAnimatorListener(4, this))

                val animator6 = ValueAnimator.ofInt(-distance3, -0)
                animator6.duration = 100
                animator6.interpolator = Companion.easeInInterp
                animator6.addUpdateListener(SlideGuideAnimatorListener(5, this))

                animatorSet.playSequentially(animator1, animator2, animator3, animator4, animator5, animator6)
            }
        }

        UIUtils.setViewVisibility(this@SlideUpForceGuideLayout, View.VISIBLE)
        // repeatCount 2 plays the animation three times; loop repeats it without end.
        if (isLoop) {
            lottieView?.loop(true)
        } else {
            lottieView?.repeatCount = 2
        }

        // Removes the listeners from any earlier call so that they do not stack up.
        lottieView?.removeAllAnimatorListeners()
        lottieView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Starts the pager bounce together with each Lottie cycle.
                if (!cancelled) {
                    animatorSet.start()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                UIUtils.setViewVisibility(this@SlideUpForceGuideLayout, View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) {
                UIUtils.setViewVisibility(this@SlideUpForceGuideLayout, View.GONE)
            }

            override fun onAnimationRepeat(animation: Animator) {
                if (!cancelled) {
                    animatorSet.start()
                }
            }
        })

        lottieView?.playAnimation()
        return true
    }

    /**
     * showGuide overwrites this with its isForce argument.
     */
    fun setForceGuide(forceGuide: Boolean) {
        this.forceGuide = forceGuide
    }

    companion object {
        /**
         * Cubic Bezier control points; easeInterp is the common ease curve and drives the long
         * first push.
         */
        @JvmField val easeInterp: Interpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1.0f)
        @JvmField val easeInInterp: Interpolator = PathInterpolatorCompat.create(0.26f, 0.0f, 0.7f, 0.2f)
        @JvmField val easeOutInterp: Interpolator = PathInterpolatorCompat.create(0.3f, 0.8f, 0.74f, 1f)

        @JvmStatic
        fun updateScroll(guideLayout: SlideUpForceGuideLayout, animator: ValueAnimator) {
            // Skips the update after cancellation, so a frame that is already queued does not
            // scroll the pager.
            if (!guideLayout.cancelled) {
                val value = animator.animatedValue as Int
                guideLayout.viewPager?.scrollY = -value
            }
        }
    }

}

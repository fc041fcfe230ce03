/*
 * Animates a view between collapsed and expanded by tweening its layout height, optionally
 * together with an alpha fade and an arrow rotation. createHeightAnimator yields the Int tween
 * whose listener writes each value into the view's layout params and posts a CollapseUtils
 * instance to the message bus on every frame. collapse and expand each combine their animators
 * into one AnimatorSet played together under a single duration, and attach a listener that
 * switches visibilities: expand shows the main view when it starts, collapse hides it when it
 * ends. Each returns early for a null main view or when visibilities show the target state already
 * reached, so expand stays a no-op while a collapse is running and the main view is still VISIBLE.
 */
package app.feed.loading.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import app.ui.util.CollapseUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.messagebus.MessageBus

/**
 * 视图状态转场动画
 */
class ViewTransitionAnimator {
    companion object {
        /**
         * Shared easing for both height tweens; the control points 0.39, 0.575, 0.565, 1 give a
         * fast start and a gentle settle.
         */
        val interpolator: Interpolator = PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1f)

        init {
            ServiceManager.getService(AppCommonContext::class.java)?.context?.let {
                UIUtils.dip2Px(it, 239f)
            }
        }

        private class HeightUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val params = view.layoutParams
                params.height = animation.animatedValue as Int
                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout so each height step becomes visible.
                view.layoutParams = params
                // A new instance is posted on every animation frame, so subscribers receive a
                // stream of events for the whole tween.
                MessageBus.getInstance().post(CollapseUtils())
            }
        }

        /**
         * hideView and showView switch visibility as soon as the set starts; arrowView's rotation
         * is reset and mainView removed from layout (GONE) only when it ends.
         */
        private class CollapseListener(private var hideView: View?, private var showView: View?, private var arrowView: View?, private var mainView: View) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                arrowView?.rotation = 0f
                mainView.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                hideView?.visibility = View.GONE
                showView?.visibility = View.VISIBLE
            }
        }

        /**
         * Everything happens at start: mainView and fadeView become visible before the first
         * height frame, which is 0, and arrowView is hidden.
         */
        private class ExpandListener(private var mainView: View, private var fadeView: View?, private var arrowView: View?) : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator?) {
                mainView.visibility = View.VISIBLE
                fadeView?.visibility = View.VISIBLE
                arrowView?.visibility = View.GONE
            }
        }

        /**
         * Duration is left unset because the enclosing AnimatorSet's duration overrides it; for
         * example 0 to 600 writes heights 0..600 into view.
         */
        fun createHeightAnimator(start: Int, end: Int, view: View): ValueAnimator {
            val animator = ValueAnimator.ofInt(start, end)
            animator.addUpdateListener(HeightUpdateListener(view))
            return animator
        }

        /**
         * 收起动画状态机
         * @param mainView      被伸缩展开的动画View
         * @param hideView      切换至收起态需要隐藏的view
         * @param showView      收起时需要旋转回原位的箭头view
         * @param fadeView      渐隐渐现的View，不需要可传null
         * @param duration      播放时长
         * @param startHeight      动画开始前整个item的高度
         * @param listener      高度动画的更新监听，可传null
         */
        @JvmStatic
        fun collapse(mainView: View?, hideView: View?, showView: View?, fadeView: View?,
                     duration: Long, startHeight: Int, listener: ValueAnimator.AnimatorUpdateListener?) {
            // 若折叠的是可展开的View， 当处于收起态时候，则不做任何处理
            if (mainView == null || (mainView.visibility == View.GONE && hideView != null && hideView.visibility == View.GONE)) {
                // A GONE mainView with a null hideView does not count as collapsed, so it still
                // animates.
                return
            }

            mainView.let {
                val animatorSet = AnimatorSet()
                var fadeAnimator: ObjectAnimator? = null
                if (fadeView != null) {
                    // Runs from 0.2 to 1 even on collapse, so the fade view ends fully opaque; the
                    // accelerating curve keeps it faint early on.
                    fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 0.2f, 1.0f)
                    fadeAnimator?.interpolator = AccelerateInterpolator()
                }


                val animators = mutableListOf<Animator>()
                // Height falls from startHeight to 0 with the shared easing, e.g. 400 px to 0 over
                // a 300 ms duration; the caller's listener is added after the height listener, so
                // it runs after the layout params change on each frame.
                val animator = createHeightAnimator(startHeight, 0, mainView).apply {
                    interpolator = ViewTransitionAnimator.interpolator
                    listener?.run {
                        addUpdateListener(this)
                    }
                }
                animators.add(animator)

                // 要刨除没展开就要退回态的状态
                if (showView != null && showView.rotation > 0 && mainView.visibility == View.VISIBLE) {
                    // Added only when the arrow is rotated and the main view shows; it always
                    // animates from 180, whatever the current rotation.
                    val showAnimator = ObjectAnimator.ofFloat(showView, "rotation", 180f, 0f)
                    animators.add(showAnimator)
                }

                if (fadeAnimator != null) {
                    animators.add(fadeAnimator)
                }
                animatorSet.playTogether(animators)

                // fadeView fills the showView slot and showView the arrow slot, so the fade view
                // becomes visible at start and showView's rotation is forced to 0 at the end.
                animatorSet.addListener(CollapseListener(hideView, fadeView, showView, mainView))
                // The set's duration overrides each child's own, so height, rotation and fade all
                // finish together.
                animatorSet.duration = duration
                animatorSet.start()
            }
        }

        /**
         * 展示动画状态机
         * @param mainView      被伸缩展开的动画View
         * @param showView      切换至展开态需要显示并渐显的view，不需要可传null
         * @param hideView      切换至展开态需要隐藏的view
         * @param duration      播放时长
         * @param contentHeight      展开后的高度
         * @param listener      高度动画的更新监听，可传null
         */
        @JvmStatic
        fun expand(mainView: View?, showView: View?, hideView: View?, duration: Long, contentHeight: Int, listener: ValueAnimator.AnimatorUpdateListener?) {
            // 若展开的是可折叠的View， 当处于展开态时候，则不做任何处理
            if (mainView == null || mainView.visibility == View.VISIBLE) {
                // INVISIBLE is not VISIBLE, so an invisible main view still expands.
                return
            }

            // animatorSet here holds the single height ValueAnimator from 0 to contentHeight,
            // later played inside heightAnimatorSet.
            val animatorSet = createHeightAnimator(0, contentHeight, mainView).apply {
                interpolator = ViewTransitionAnimator.interpolator
                listener?.run {
                    addUpdateListener(this)
                }
            }

            val heightAnimatorSet = AnimatorSet()

            if (showView != null) {
                // The decelerating curve brightens the view quickly from 0.2 and then settles at
                // full opacity.
                val fadeAnimator = ObjectAnimator.ofFloat(showView, "alpha", 0.2f, 1.0f).apply {
                    interpolator = DecelerateInterpolator()
                }
                heightAnimatorSet.playTogether(fadeAnimator, animatorSet)
            } else {
                heightAnimatorSet.play(animatorSet)
            }
            // hideView fills the arrow slot, so it is hidden at start, while showView is made
            // visible in the same callback.
            heightAnimatorSet.addListener(ExpandListener(mainView, showView, hideView))

            heightAnimatorSet.duration = duration
            heightAnimatorSet.start()
        }
    }
}

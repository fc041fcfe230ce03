/*
 * Expands or collapses a RecommendUserIndicator's container when clicked, using a 250 ms height
 * animation with a matching arrow rotation. The base DebouncingOnClickListener filters rapid
 * clicks before calling doClick. The two branches mirror each other: one grows the height from 0
 * to containerHeight and the other shrinks it back to 0. Each records the new state in the cell's
 * mIsShowRecommendUser flag. Unlike RecommendUserIndicator.collapse, this toggle does not touch
 * the indicator's isShowing flag.
 */
package com.bytedance.ugc.dockerview.usercard

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.feed.loading.transition.CollapseAnimationListener
import app.feed.loading.transition.ExpandAnimationListener
import app.feed.loading.transition.ViewTransitionAnimator
import com.ss.android.account.utils.DebouncingOnClickListener

/**
 * Debounced toggle of the indicator's container. It expands when the container is GONE and
 * collapses otherwise.
 */
class IndicatorClickListener(private val indicator: RecommendUserIndicator) : DebouncingOnClickListener() {

    override fun doClick(v: View?) {
        // With no container there is nothing to animate, and the cell flag is also left unchanged.
        if (indicator.container == null) {
            return
        }
        if (indicator.container?.visibility == View.GONE) {
            indicator.apply {
                // 展开：高度从0增长，箭头转回
                val target: View? = container
                val arrow: View? = arrowIcon
                val height = containerHeight
                // Both views must exist for the animators to target. The visibility check stops a
                // second expand from starting on a container that is already visible.
                if (target != null && arrow != null && target.visibility != View.VISIBLE) {
                    val animatorSet = AnimatorSet()
                    val rotation = ObjectAnimator.ofFloat(arrow, "rotation", 180.0f, 0.0f)
                    val animator = ViewTransitionAnimator.createHeightAnimator(0, height, target)
                    // The arrow rotates only if it is currently turned. For example, an arrow at
                    // 180 animates to 0, while an arrow already at 0 is not snapped to 180 and
                    // spun back.
                    if (arrow.rotation > 0.0f) {
                        animatorSet.playTogether(animator, rotation)
                    } else {
                        animatorSet.playTogether(animator)
                    }
                    animatorSet.addListener(ExpandAnimationListener(target, arrow))
                    animatorSet.setDuration(250L)
                    animatorSet.interpolator = ViewTransitionAnimator.interpolator
                    animatorSet.start()
                }
                // Outside the detail page, the cell records that recommendations are expanded. On
                // the detail page the cell flag is left as it was.
                cellRef?.let {
                    if (!isDetailPage) {
                        it.mIsShowRecommendUser = true
                    }
                }
            }
        } else {
            indicator.apply {
                // 收起：高度减到0，箭头翻转
                val target: View? = container
                val arrow: View? = arrowIcon
                val height = containerHeight
                // This guard keeps a collapse from restarting on a container that is already GONE.
                if (target != null && arrow != null && target.visibility != View.GONE) {
                    val animatorSet = AnimatorSet()
                    val rotation = ObjectAnimator.ofFloat(arrow, "rotation", 0.0f, 180.0f)
                    val animator = ViewTransitionAnimator.createHeightAnimator(height, 0, target)
                    // The arrow rotates 0 to 180 only when it sits at exactly 0. An arrow already
                    // turned keeps its angle instead of jumping back to 0 first.
                    if (arrow.rotation == 0.0f) {
                        animatorSet.playTogether(animator, rotation)
                    } else {
                        animatorSet.playTogether(animator)
                    }
                    animatorSet.addListener(CollapseAnimationListener(target, arrow))
                    animatorSet.setDuration(250L)
                    animatorSet.interpolator = ViewTransitionAnimator.interpolator
                    animatorSet.start()
                }
                cellRef?.let {
                    if (!isDetailPage) {
                        it.mIsShowRecommendUser = false
                    }
                }
            }
        }

    }
}

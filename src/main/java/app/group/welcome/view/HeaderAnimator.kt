/*
 * Collapses and expands a header by animating drawerLayout's top margin between 0 (expanded) and
 * animationDistance (collapsed). On every frame it moves the publish button's translationY and the
 * header's drag progress to match. State is read straight from the layout params: isExpanded,
 * isCollapsed and isHalfway compare the current margin with either end, within
 * Dimens.headerSnapThreshold. animateHeaderOffset and animateTitleOffset return animators without
 * starting them, so the caller starts them. drawerLayout must carry MarginLayoutParams.
 */
package app.group.welcome.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.feed.drawer.ResetGuideLayout
import app.group.view.GroupHeaderView
import app.page.publish.PublishButtonRetriever
import app.ui.component.scroll.ScrollableLayout

class HeaderAnimator(
    val drawerLayout: View,
    val publishButton: PublishButtonRetriever
) {
    
    companion object {
        /**
         * For example, an expanded margin of 200 and a collapsed margin of 80 give 120, so the
         * drawer margin runs from 0 to 120.
         */
        val animationDistance = Dimens.expandedTopMargin - Dimens.collapsedTopMargin
    }
    
    /**
     * With a distance of 120 and a threshold of 10, a margin of 5 counts as expanded, 115 as
     * collapsed, and 60 as halfway.
     */
    val isHalfway: Boolean
        get() = !isExpanded() && !isCollapsed()
    
    fun isExpanded(): Boolean {
        val currentMargin = getTopMargin()
        return Math.abs(currentMargin) <= Dimens.headerSnapThreshold
    }
    
    fun isCollapsed(): Boolean {
        val currentMargin = getTopMargin()
        return Math.abs(currentMargin - animationDistance) <= Dimens.headerSnapThreshold
    }
    
    fun isInMiddle(velocity: Int): Boolean {
        // Velocity < distance - velocity means 2 × velocity < distance. With a distance of 120, a
        // velocity of 50 gives true and 60 gives false; zero or negative is always false.
        return velocity > 0 && velocity < animationDistance - velocity
    }
    
    fun isTouchInHeader(touchY: Int, headerView: View): Boolean {
        val location = IntArray(2)
        // The header bounds are in window coordinates, so touchY must be too; both edges are
        // excluded.
        headerView.getLocationInWindow(location)
        val headerTop = location[1]
        val headerBottom = headerTop + headerView.height
        return touchY > headerTop && touchY < headerBottom
    }
    
    fun scrollToTop(scrollableLayout: ScrollableLayout) {
        // Animates scrolling from the current Y back to 0 over 300 ms, one frame at a time through
        // ScrollUpdateListener. This animator starts at once, unlike the offset animators.
        val scrollAnimator = ValueAnimator.ofInt(
            scrollableLayout.getCurrY(),
            0
        )
        scrollAnimator.duration = 300L
        scrollAnimator.interpolator = android.view.animation.DecelerateInterpolator(2.5f)
        scrollAnimator.addUpdateListener(ScrollUpdateListener(scrollableLayout))
        scrollAnimator.start()
    }
    
    fun getTopMargin(): Int {
        return getMarginParams().topMargin
    }
    
    fun getMarginParams(): ViewGroup.MarginLayoutParams {
        // This cast throws ClassCastException if drawerLayout's params are not margin params;
        // every margin read and write here goes through it.
        return drawerLayout.layoutParams as ViewGroup.MarginLayoutParams
    }
    
    fun animateHeaderOffset(
        showHeader: Boolean,
        headerView: GroupHeaderView,
        scrollableLayout: ScrollableLayout
    ): Animator {
        val startMargin = getTopMargin()
        val endMargin = if (showHeader) 0 else animationDistance
        
        val animator = ValueAnimator.ofInt(startMargin, endMargin)
        // Showing runs in 350 ms and hiding in 450 ms.
        animator.duration = if (showHeader) 350L else 450L
        
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val topMargin = animation.animatedValue as Int
                getMarginParams().topMargin = topMargin
                // The params object is changed in place, so requestLayout is what makes the new
                // margin take effect on screen.
                drawerLayout.requestLayout()
                
                val publishButtonView = publishButton.getView()
                publishButtonView.translationY = topMargin.toFloat()
                
                // Progress is margin divided by distance: 0 when expanded and 1 when collapsed;
                // for example, 60/120 gives 0.5. When showing, the overshoot interpolator can push
                // the margin below 0 and briefly make progress negative.
                val progress = topMargin.toFloat() / animationDistance
                headerView.applyDragProgress(progress)
            }
        })
        
        animator.addListener(object : AnimatorListenerAdapter() {
            // After the margin settles, scroll resets to the top. The layout is marked collapsed
            // when the final margin is more than scrollSnapDistance from 0.
            override fun onAnimationEnd(animation: Animator?) {
                scrollableLayout.scrollTo(0, 0)
                scrollableLayout.setHeaderCollapsed(
                    Math.abs(getTopMargin()) > Dimens.scrollSnapDistance
                )
            }
            
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // Scrolling also resets at the start, so the content stays at the top while the
                // margin moves.
                scrollableLayout.scrollTo(0, 0)
            }
        })
        
        val interpolator: TimeInterpolator = if (showHeader) {
            android.view.animation.OvershootInterpolator(1.70158f)
        } else {
            AnimationCurves.overshootCurve
        }
        animator.interpolator = interpolator
        
        return animator
    }
    
    fun animateTitleOffset(showTitle: Boolean, titleView: ResetGuideLayout): Animator {
        val context = titleView.getContext()
        val layoutParams = titleView.getLayoutParams()
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        
        // If the title's params are not margin params, the animation starts from 0.
        val startMargin = marginLayoutParams?.topMargin ?: 0
        
        val statusBarHeight = try {
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        
        // Both ends are shifted down by the status bar height; for example, with a bar of 24 and a
        // distance of 120, showing ends at 24 and hiding at 144.
        val endMargin = if (showTitle) statusBarHeight else animationDistance + statusBarHeight
        
        val animator = ValueAnimator.ofInt(startMargin, endMargin)
        animator.duration = if (showTitle) 350L else 450L
        
        animator.addUpdateListener(HeaderTitleUpdateListener(showTitle, titleView))
        
        val interpolator: TimeInterpolator = if (showTitle) {
            android.view.animation.OvershootInterpolator(1.70158f)
        } else {
            AnimationCurves.overshootCurve
        }
        animator.interpolator = interpolator
        
        return animator
    }
}

/*
 * Provides a FrameLayout base that serves as a ResetGuideTarget. It fires a registered reset-guide
 * callback when a touch sequence is cancelled, unless its top margin already equals the status bar
 * height. It can also animate its top margin. It declares GroupStatusListener, the callback that
 * BasePinGroupView implements for star state changes.
 */
package app.feed.drawer

import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.group.list.GroupInfo2
import app.ui.component.scroll.ScrollableLayout.ResetGuideTarget
import app.community.util.setTopMargin
import com.ss.android.common.animate.CubicBezierInterpolator
import com.android.community.supreme.generated.GroupOuterClass.GroupStatus

/**
 * 带引导重置回调和上边距动画的布局
 */
abstract class ResetGuideLayout(
    context: Context
) : FrameLayout(context), ResetGuideTarget {

    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    private var resetGuideListener: (() -> Unit)? = null

    fun setResetGuideAnimListener(listener: () -> Unit) {
        this.resetGuideListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_CANCEL) {
            var notNeedCall = false
            val layoutParams = layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // A top margin equal to the status bar height counts as already reset; without
                // margin layout params, the callback always fires on cancel.
                notNeedCall = layoutParams.topMargin == getStatusBarHeight(context)
            }
            if (!notNeedCall) {
                resetGuideListener?.invoke()
            }
        }
        // The event is passed on in every case, so the callback never consumes it.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Falls back to 0 when the platform dimen is missing or the lookup throws, in which case a
     * zero top margin also counts as reset.
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        try {
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @Suppress("unused")
    fun animateTopMargin(startTopMargin: Int, endTopMargin: Int) {
        val animator = ValueAnimator.ofInt(startTopMargin, endTopMargin)
        // Each frame applies the animated value through setTopMargin, over a 300 ms run.
        animator.interpolator = CubicBezierInterpolator(0.3, 1.3, 0.3, 1.0)
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            setTopMargin(value)
        }
        animator.duration = 300
        animator.start()
    }

    interface GroupStatusListener {
        fun onGroupStatusChanged(currentGroupStatus: GroupStatus, group: GroupInfo2)
    }
}

/*
 * A ViewPager whose swiping is fixed at construction: when scrollEnabled is false, both touch
 * hooks return false without calling super, so the pager never drags and touches go to its
 * children.
 */
package app.ui.component

import android.content.Context
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 禁用掉滚动以后，点击上下挪动不触发滚动而是触发内容的触摸反馈
 */
class ScrollableViewPager(context: Context, val scrollEnabled: Boolean) : ViewPager(context) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    //另外也拦截一下[onTouchEvent]
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return scrollEnabled && super.onTouchEvent(ev)
    }
}

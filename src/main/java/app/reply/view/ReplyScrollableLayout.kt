/*
 * Scroll layout that consumes all vertical pre-scroll itself until its offset range is used up,
 * then hands pre-scroll to its nested parent. Setting scrollEnabled to false makes scrollTo ignore
 * calls.
 */
package app.reply.view

import android.content.Context
import android.view.View
import app.ui.component.scroll.ScrollableLayout

class ReplyScrollableLayout (context: Context): ScrollableLayout(context) {
    var scrollEnabled = true

    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray
    ) {
        //未滚动到最大偏移时自己消费全部滚动并关闭嵌套滚动，否则开启嵌套滚动并交给嵌套父级预处理
        if (scrollOffset < maxScrollOffset - minScrollOffset) {
            scrollBy(0, dy)
            // Only the vertical component is marked consumed; consumed[0] is left as is.
            consumed[1] = dy

            // Nested scrolling stays off while this layout is still absorbing the scroll, and is
            // turned back on in the other branch.
            mNestedChildHelper.isNestedScrollingEnabled = false
        } else {
            mNestedChildHelper.isNestedScrollingEnabled = true
            mNestedChildHelper.dispatchNestedPreScroll(dx, dy, consumed, null, 0)
        }
    }

    override fun scrollTo(x: Int, y: Int) {
        if (scrollEnabled) {
            super.scrollTo(x, y)
        }
    }
}

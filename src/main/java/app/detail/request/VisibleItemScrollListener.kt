/*
 * Asks the tracker to report visible items whenever scrolling settles to idle, and also on the
 * first onScrolled callback while tracker.pendingCheck is true. Clearing pendingCheck after that
 * first check limits it to one run.
 */
package app.detail.request

import androidx.recyclerview.widget.RecyclerView

/**
 * 可视区域滚动监听器
 * 处理RecyclerView滚动时的可视区域检测
 */
class VisibleItemScrollListener(private val tracker: VisibleItemTracker) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                tracker.checkVisibleItems(recyclerView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        
        if (tracker.pendingCheck) {
            tracker.checkVisibleItems(recyclerView)
            tracker.pendingCheck = false
        }
    }
}

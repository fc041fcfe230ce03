/*
 * Reports visible items each time scrolling settles to idle, and once on the first onScrolled
 * while pendingShow is true, which RecyclerView also sends with zero deltas after a layout.
 */
package app.preload

import androidx.recyclerview.widget.RecyclerView

class ItemShowScrollListener(val showTracker: ItemShowHelper) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                showTracker.reportVisibleItems(recyclerView)
            }
            else -> {}
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (showTracker.pendingShow) {
            showTracker.reportVisibleItems(recyclerView)
            showTracker.pendingShow = false
        }
    }

}

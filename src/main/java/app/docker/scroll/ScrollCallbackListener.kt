/*
 * Passes scroll-state changes to the controller's listener, and reports a scroll start only when
 * consecutive vertical deltas stay close.
 */
package app.docker.scroll

import androidx.recyclerview.widget.RecyclerView

class ScrollCallbackListener(val monitor: FlingController) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        monitor.listener?.onScrollStop(newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Compares with the previous dy: 100 then 120 fires, 100 then 150 does not.
        if (Math.abs(dy - monitor.offsetY) < 40) {
            monitor.offsetX = dy
            monitor.listener?.onScrollStart(recyclerView.scrollState, dx, dy)
        }
        monitor.offsetY = dy
    }
}

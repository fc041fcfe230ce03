/*
 * Tracks how far the source list has scrolled sideways and, once scrolling stops after real
 * movement, turns floating-window snapshots back on and submits a SnapshotTask for the current
 * window on the IO executor. Scroll callbacks also show or hide the left and right edge layers,
 * depending on whether more content remains in each direction.
 */
package app.opml.source

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.floating.window.FloatingManager
import app.floating.window.SnapshotTask
import app.threadpool.ThreadPool

class ScrollListener(
        private val binder: SourceBucketView
) : RecyclerView.OnScrollListener() {


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Acts only when scrolling has come to rest, the net offset has moved since the last
        // snapshot, and detachment has not flagged the view with needsRefresh.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && binder.pendingCount != binder.pendingIndex &&
                        !binder.needsRefresh){
            FloatingManager.enableSnapshots = true
            FloatingManager.currentWindow?.let {
                ThreadPool.IO_EXECUTOR.submit(SnapshotTask(it, null))
            }
            // Recording the offset means another idle state with no further scrolling submits no
            // new task.
            binder.pendingIndex = binder.pendingCount
            return
        }

        // Snapshots stay off while a fling settles; the next qualifying idle state turns them back
        // on.
        if(newState == RecyclerView.SCROLL_STATE_SETTLING)
            FloatingManager.enableSnapshots = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dx is signed, so +40 followed by -40 brings pendingCount back to pendingIndex and no
        // snapshot is taken.
        binder.pendingCount += dx

        if(binder.recyclerView.canScrollHorizontally(1)){
            binder.rightLayer.visibility = View.VISIBLE
        } else {
            binder.rightLayer.visibility = View.INVISIBLE
        }

        if(binder.recyclerView.canScrollHorizontally(-1)){
            binder.leftLayer.visibility = View.VISIBLE
        } else {
            binder.leftLayer.visibility = View.INVISIBLE
        }
    }
}

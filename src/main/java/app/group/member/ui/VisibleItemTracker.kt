/*
 * Scroll listener that reports each visible RecyclerView item to a ViewVisibilityListener. On
 * every scroll it finds the visible position range and posts one runnable per position. Each
 * runnable waits a further 300 ms, measures the view and calls the listener only if the view's top
 * lies within the list's visible height. Every scroll event reposts all visible items, so the
 * listener can receive the same position many times.
 */
package app.group.member.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.cache.image.MainThreadPoster
import app.paging.ui.ViewVisibilityListener
import kotlin.math.max

class VisibleItemTracker(private val onViewVisibleChangeListener: ViewVisibilityListener) :
    RecyclerView.OnScrollListener() {

    class VisibleItemRunnable(
        private val view: View?,
        private val position: Int,
        private val tracker: VisibleItemTracker,
        private val recyclerView: RecyclerView
    ) : Runnable {
        override fun run() {
            if (view != null) MainThreadPoster.postFunctionDelayedAlt(
                {
                    // visibleRect is shared by all runnables, but it is written just before it is
                    // read, so the height passed on belongs to this view.
                    view.getGlobalVisibleRect(tracker.visibleRect)
                    val rect = Rect(); recyclerView.getGlobalVisibleRect(rect)
                    // view.top is compared with the list's visible height. For example, with an
                    // 800 px visible list, a view whose top is 820 is not reported.
                    if (view.top < rect.bottom - rect.top)
                        tracker.onViewVisibleChangeListener.onViewVisibleChange(
                            position,
                            tracker.visibleRect.height(),
                            view
                        )
                },
                300
            )
        }
    }

    private val visibleRect = Rect()

    private fun checkVisibleItems(recyclerView: RecyclerView) {
        recyclerView.layoutManager?.run {
            val start: Int
            val end: Int
            // GridLayoutManager extends LinearLayoutManager, so the member grid takes the first
            // branch.
            when (this) {
                is LinearLayoutManager -> {
                    start = findFirstVisibleItemPosition()
                    end = findLastVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    // Only spans 0 and 1 are read: the start comes from span 0 and the end from
                    // the later of the two.
                    start = findFirstVisibleItemPositions(intArrayOf(0, 0)).let { it[0] }
                    end = findLastVisibleItemPositions(intArrayOf(0, 0)).let {
                        max(it[0], it[1])
                    }
                }
                else -> throw Exception("we don't handle this type of layoutManager")
            }
            // Clamping turns -1 (no visible item) into 0; then only index 0 is tried, and a
            // missing view gives null, which the runnable ignores.
            for (index in max(start, 0)..max(end, 0)) {
                val v = findViewByPosition(index)
                recyclerView.post(VisibleItemRunnable(v, index, this@VisibleItemTracker, recyclerView))
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        checkVisibleItems(recyclerView)
    }
}

/*
 * Watches a RecyclerView that uses a LinearLayoutManager and calls loadMore when scrolling forward
 * within five items of the end, or loadPrevious when scrolling back within five of the start. Each
 * scroll event in range calls again, so either method may run many times in a row.
 */
package app.detail.impression

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(private var listener: LoadListener) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
        // Zero-delta callbacks and a missing adapter are ignored.
        if (recycler.adapter == null || dx == 0 && dy == 0) {
            return
        }
        val layoutManager = recycler.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // Scrolling forward loads the next page near the end, otherwise the previous page near the start
            if (if (layoutManager.orientation == RecyclerView.HORIZONTAL) dx > 0 else dy > 0) {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1
                val totalItemCount: Int? = recycler.adapter?.itemCount
                // With 30 items and last visible position 24, 25 >= 25 holds and loadMore runs. At
                // position 23, 24 < 25 and nothing happens.
                if (lastVisibleItem >= totalItemCount!! - 5) {
                    listener.loadMore()
                }
            } else {
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition() - 1
                // First visible position 5 gives 4 < 5 and calls loadPrevious, while position 6
                // gives 5 and does not.
                if (firstVisibleItem < 5) {
                    listener.loadPrevious()
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    interface LoadListener {
        fun loadMore()
        fun loadPrevious()
    }
}

/*
 * Asks CommentListFragment3.maybeLoadMore to load whenever a scroll leaves the last adapter item
 * visible; the layout manager must be a LinearLayoutManager.
 */
package comment.core.callback

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 加载更多控制类
 */

class LoadMoreScrollListener(val controller: CommentListFragment3) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = (recyclerView.layoutManager as LinearLayoutManager)
        // One past the last visible position; with 20 items and item 19 visible this gives 20,
        // which reaches the count.
        val lastIndex = lm.findLastVisibleItemPosition() + 1
        val adapter = controller.adapter
        if (adapter != null && lastIndex >= adapter.itemCount) {
            CommentListFragment3.maybeLoadMore(controller)
        }
    }
}

package app.comment.reply.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.list2.BaseFeedView
import app.group.member.ui.VisibleItemTracker
import app.paging.ui.ViewVisibilityListener

/**
 * The reply list of the comment detail page: a vertical RecyclerView of the replies. It reports
 * each row that scrolls into view, and after replies are removed it reports the bottom (in window
 * coordinates) of the last row still shown, so the page can tell whether the list still reaches
 * below its comment bar.
 */
class ReplyFeedView(
    context: Context,
    val feedAdapter: ReplyListAdapter,
    private val callback: Callback2
) : BaseFeedView(context) {

    override fun createContentView(): View {
        return RecyclerView(context).apply {
            adapter = this@ReplyFeedView.feedAdapter
            // With no animator, inserts and removals from the presenter show at once.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addOnScrollListener(VisibleItemTracker(object : ViewVisibilityListener {
                override fun onViewVisibleChange(position: Int, type: Int, itemView: View) {
                    callback.onItemVisibilityChanged(position, itemView)
                }
            }))
            val list = this
            feedAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    // Posted, so the rows are laid out again before the last one is measured.
                    list.post { callback.onItemRemoved(lastVisibleItemBottom(list)) }
                }
            })
        }
    }

    /** 0 when no row is shown. */
    private fun lastVisibleItemBottom(list: RecyclerView): Int {
        val last = list.getChildAt(list.childCount - 1) ?: return 0
        val location = IntArray(2)
        last.getLocationInWindow(location)
        return location[1] + last.height
    }

    interface Callback2 {
        fun onItemVisibilityChanged(position: Int, view: View)

        fun onItemRemoved(position: Int)
    }
}

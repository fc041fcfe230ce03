/*
 * Hosts the comment adapter in a vertical RecyclerView built by createContentView, spacing rows
 * through applySpacing and forwarding each visibility change reported by VisibleItemTracker to the
 * listener.
 */
package app.comment.feed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.feed.list2.BaseFeedView
import app.group.member.ui.VisibleItemTracker
import app.paging.ui.ViewVisibilityListener

open class CommentListView(
    context: Context,
    val feedAdapter: CommentListAdapter,
    private val callback: OnItemVisibleListener
) : BaseFeedView(context) {

    // Gap above every item but the first, extra space below the last two items
    open fun applySpacing(outRect: Rect, childView: View, parent: RecyclerView) {
        val itemPosition: Int = parent.getChildAdapterPosition(childView)
        outRect.top = if (itemPosition != 0) Dimens.itemSpacing else 0

        // Example with 5 items: position 4 gets lastItemBottomSpacing, 3 gets
        // secondLastItemBottomSpacing, others 0; with 1 item, position 0 matches the first branch.
        outRect.bottom = when (itemPosition) {
            feedAdapter.itemCount - 1 -> Dimens.lastItemBottomSpacing
            feedAdapter.itemCount - 2 -> Dimens.secondLastItemBottomSpacing
            else -> 0
        }
    }

    override fun createContentView(): View {
        return RecyclerView(context).apply {
            adapter = this@CommentListView.feedAdapter
            // With no item animator, notifyItemChanged and notifyItemInserted calls apply without
            // animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration(){
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Delegates to applySpacing so subclasses can override the offsets.
                    applySpacing(outRect, view, parent)
                }
            })
            addOnScrollListener(VisibleItemTracker(object : ViewVisibilityListener{
                // The type argument is dropped; only position and view reach the listener.
                override fun onViewVisibleChange(position: Int, type: Int, itemView: View) {
                    callback.onItemVisible(position, itemView)
                }
            }))
        }
    }

    interface OnItemVisibleListener{
        fun onItemVisible(position: Int, view: View)
    }
}

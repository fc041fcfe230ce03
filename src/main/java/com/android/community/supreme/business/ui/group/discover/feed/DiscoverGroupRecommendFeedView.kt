/*
 * Builds the recommend feed's content as a vertical RecyclerView. The view bound to the given
 * adapter spaces its items and tracks scrolling, so each item's visible height is passed to the
 * callback's reportItemShow. The callback also retries loading when the error view is tapped.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.group.member.ui.VisibleItemTracker
import app.feed.list2.BaseFeedView
import app.feed.list2.ErrorStateView
import app.anim.config.Dimens
import app.paging.ui.ViewVisibilityListener
import com.android.community.supreme.business.ui.group.discover.feed.adapter.DiscoverGroupFeedAdapter

class DiscoverGroupRecommendFeedView(
    context: Context, private val feedAdapter: DiscoverGroupFeedAdapter,
    private val callback: DiscoverGroupFeedViewCallback
) : BaseFeedView(context) {

    private lateinit var rv: RecyclerView

    private fun configRecyclerView(recyclerView: RecyclerView) {
        // VisibleItemTracker reports visibility changes while scrolling. Each change is forwarded
        // unchanged to the callback for show reporting.
        recyclerView.addOnScrollListener(VisibleItemTracker(object : ViewVisibilityListener {
            override fun onViewVisibleChange(position: Int, visibleHeight: Int, view: View) {
                callback.reportItemShow(position, visibleHeight, view)
            }
        }))
    }

    override fun createContentView(): View {
        return RecyclerView(context).also {
            it.adapter = feedAdapter
            // Setting the change duration to zero makes item updates redraw in place without a
            // change animation.
            it.itemAnimator?.changeDuration = 0
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val adapterPosition = parent.getChildAdapterPosition(view)
                    // With 5 items, positions 0 and 4 get no top gap, and positions 1 to 3 get
                    // itemSpacing above them.
                    outRect.top = if (adapterPosition == 0
                        || adapterPosition == feedAdapter.itemCount - 1
                    ) 0 else Dimens.itemSpacing
                    outRect.left = Dimens.horizontalMargin
                    outRect.right = Dimens.horizontalMargin
                }
            })
            it.layoutManager = LinearLayoutManager(it.context)
            // rv is assigned before configRecyclerView so the scroll tracker is attached to this
            // same list.
            rv = it
            configRecyclerView(rv)
        }
    }

    override fun createErrorView(context: Context, resId: Int, errorText: String): View {
        return ErrorStateView(context, resId, errorText).also {
            it.setOnClickListener {
                callback.retry()
            }
        }
    }
}

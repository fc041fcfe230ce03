/*
 * Shows a feed list inside a transparent refresh view with pull-to-refresh turned off, and lets
 * the CommentPresenter callback react to load results. On failure the base fail state is shown
 * first and then the callback is cleared. On success the callback first gets a chance to take the
 * list, and the base view only displays it when canSelect returns false. Vertical scrolling can be
 * switched off at runtime through scrollEnabled.
 */
package com.android.community.supreme.business.ui.main.sub.mission.lite.preview.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.card.view.BaseFeedRefreshView
import app.feed.card.view.FeedAdapter
import app.ui.animation.item.ItemAnimator
import app.feed.source.DataSource2
import app.feed.item.FeedTypeHolder
import app.feed.list2.EmptyStateView
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import app.feed.header2.FeedHeaderView
import app.ui.refresh.PullToRefresh
import com.bytedance.ugc.util.R

open class GenerateGroupFeedView(context: Context, feedAdapter: FeedAdapter, private val callback: CommentPresenter) :
        BaseFeedRefreshView(context, feedAdapter, callback) {
    /**
     * The layout manager below reads this on every canScrollVertically call, so a change applies
     * at the next scroll check.
     */
    override var scrollEnabled = true

    init {
        setBackgroundColor(context.resources.getColor(R.color.transparent))
    }

    override fun createContentView(): View {
        // Both casts require the base class to build a FeedHeaderView wrapping a FeedRecyclerView;
        // any other type throws ClassCastException here.
        val contentView = super.createContentView() as FeedHeaderView
        contentView.setMode(PullToRefresh.PullMode.DISABLED)
        val refreshableView = contentView.refreshableView as FeedRecyclerView
        refreshableView.itemAnimator = ItemAnimator()
        return contentView
    }

    override fun createEmptyView(context: Context): View {
        return EmptyStateView(context, "暂无内容", com.lorrarex.android.community.supreme.R.drawable.default_empty_img)
    }

    override fun getFeedLayoutManager(): LinearLayoutManager {
        return object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return scrollEnabled && super.canScrollVertically()
            }
        }
    }

    override fun showNormalFail() {
        super.showNormalFail()
        callback.onClear()
    }

    override fun showNormalSuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        // The callback may take over the loaded list; otherwise it is shown as usual
        if (!callback.canSelect(dataList)) {
            super.showNormalSuccess(dataList, feedDataSource)
        }
    }
}

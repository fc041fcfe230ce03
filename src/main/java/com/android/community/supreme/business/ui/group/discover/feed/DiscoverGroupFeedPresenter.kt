package com.android.community.supreme.business.ui.group.discover.feed

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.feed.item.FeedTypeHolder
import com.android.community.supreme.business.ui.group.discover.feed.adapter.DiscoverGroupFeedAdapter
import com.android.community.supreme.generated.SourceOuterClass
import feed.presenter.FeedPresenter

/**
 * One category page of the discover-group pager: a [DiscoverGroupFeedModel] for the category, paged
 * into the adapter the subclass creates and shown in a [DiscoverGroupRecommendFeedView], which
 * reports each item's visible height back through reportItemShow.
 */
abstract class DiscoverGroupFeedPresenter(
    context: Context,
    val category: SourceOuterClass.Category
) : FeedPresenter<FeedTypeHolder>(context), DiscoverGroupFeedViewCallback {

    final override val feedModel: DiscoverGroupFeedModel = DiscoverGroupFeedModel(category, lifecycleScope, this)

    /**
     * Created while this base is built, so a subclass's createAdapter may read category and
     * feedModel but none of its own properties.
     */
    final override val feedAdapter: DiscoverGroupFeedAdapter = createAdapter()

    final override val feedContainer: DiscoverGroupRecommendFeedView =
        DiscoverGroupRecommendFeedView(context, feedAdapter, this)

    abstract fun createAdapter(): DiscoverGroupFeedAdapter

    /** The list the pager's scrollable header hands its scrolling to. */
    fun getScrollableView(): View? = feedContainer.contentView

    override fun retry() {
        feedModel.loadData()
    }
}

/*
 * Links a feed's refresh states to the pull-to-refresh widget. A loading state turns the refresh
 * indicator on, and both success and failure turn it off through stopRefreshing. Every method
 * first checks whether feedContentView is a FeedPullToRefreshRecyclerView and does nothing of its
 * own for any other kind. The adapter and the item count are read from the recycler view inside
 * that widget.
 */
package app.feed.list2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.FeedTypeHolder
import app.feed.source.DataSource2
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedPullToRefreshRecyclerView
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import app.recycler.overscroll.HeaderFooterAdapter

abstract class FeedListView : BaseFeedView {
    constructor(context: Context ) : super(context) {}

    /**
     * Counts the items of the inner adapter held by the HeaderFooterAdapter, not the wrapper's own
     * items. The result is null when there is no adapter.
     */
    override val itemCount: Int?
        get() = (recyclerAdapter as HeaderFooterAdapter?)?.innerAdapter?.itemCount

    override fun showRefreshSuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        super.showRefreshSuccess(dataList, feedDataSource)
        stopRefreshing(dataList, true)
    }

    override fun showRefreshLoading() {
        super.showRefreshLoading()
        val feedContentView = feedContentView
        if (feedContentView is FeedPullToRefreshRecyclerView) {
            feedContentView.setRefreshing(true)
        }
    }

    override fun showRefreshFail() {
        super.showRefreshFail()
        stopRefreshing(null, false)
    }

    /**
     * Null unless the content view is the pull-to-refresh kind. The refreshable view inside it is
     * cast to FeedRecyclerView.
     */
    override val recyclerAdapter: RecyclerView.Adapter<*>? get() {
        val feedContentView = feedContentView
        return if (feedContentView is FeedPullToRefreshRecyclerView) {
            val refreshableView = feedContentView.refreshableView as FeedRecyclerView
            refreshableView.adapter
        } else {
            null
        }
    }

    // Ends the pull-to-refresh state once a refresh has finished, whether it succeeded or not.
    open fun stopRefreshing(dataList: List<FeedTypeHolder>?, success: Boolean) {
        // Subclasses may override this to use dataList or success. This version ends the refresh
        // the same way for both outcomes.
        val feedContentView = feedContentView
        if (feedContentView is FeedPullToRefreshRecyclerView) {
            val headerView = feedContentView as FeedPullToRefreshRecyclerView
            headerView.onRefreshComplete()
        }
    }

}

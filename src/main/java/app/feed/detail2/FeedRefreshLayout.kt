/*
 * A feed refresh view whose empty state is an EmptyStateView showing a fixed message and the
 * default empty image.
 */
package app.feed.detail2

import android.content.Context
import android.view.View
import app.feed.card.view.BaseFeedRefreshView
import app.feed.card.view.FeedAdapter
import app.feed.list2.EmptyStateView
import com.lorrarex.android.community.supreme.R

class FeedRefreshLayout(context: Context, feedAdapter: FeedAdapter, refreshListener: BaseFeedRefreshView.RefreshListener) : BaseFeedRefreshView(context, feedAdapter, refreshListener) {

    override
    fun createEmptyView(context: Context): View = EmptyStateView(context, "暂无更新", R.drawable.default_empty_img)

}

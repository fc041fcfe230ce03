/*
 * A feed refresh view whose pull header uses a transparent RefreshLoadingLayout. After a
 * successful refresh, the header shows how many flagged post items arrived. The base completion
 * then runs one second later on the main thread. Failed or empty refreshes complete at once.
 */
package app.feed.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.view.View
import app.cache.image.MainThreadPoster
import app.feed.card.view.BaseFeedRefreshView
import app.feed.card.view.FeedAdapter
import app.feed.header2.FeedHeaderView
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.ui.refresh.PullToRefresh
import app.ui.refresh.layout.LoadingLayout

private typealias OnNew = BaseFeedRefreshView.ListView2

class RecommendRefreshLayout(
    context: Context,
    feedAdapter: FeedAdapter,
    callBack: OnNew,
) : BaseFeedRefreshView(context, feedAdapter, callBack) {
    private lateinit var loadingLayout: RefreshLoadingLayout

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun createRefreshHeaderLayout(): FeedHeaderView {
        return object : FeedHeaderView(context) {
            override fun createLoadingLayout(
                context: Context?,
                mode: PullToRefresh.PullMode?,
                attrs: TypedArray?
            ): LoadingLayout {
                // The layout is created with a null-asserted context, so a null context throws
                // here.
                val loadingLayout = RefreshLoadingLayout(context!!, mode, pullToRefreshScrollDirection, 1, attrs)
                loadingLayout.setPullLayoutBg(Color.TRANSPARENT)
                loadingLayout.visibility = View.INVISIBLE
                // The reference is kept so onRefreshComplete can drive the hint. That method
                // relies on this having run first.
                this@RecommendRefreshLayout.loadingLayout = loadingLayout
                return loadingLayout
            }
        }
    }

    override fun onRefreshComplete(dataList: List<FeedTypeHolder>?, success: Boolean) {
        if (success && dataList != null) {
            // Only FeedPostItem entries with flagged set are counted. For example, 3 flagged posts
            // among 10 items gives a hint of 3.
            val newSize = dataList.count { it is FeedPostItem && it.flagged }
            loadingLayout.updateHint(newSize)
            // Keep the hint visible for a second before finishing the refresh
            MainThreadPoster.postFunctionDelayedAlt({
                loadingLayout.hideHint()
                // The hint is hidden before the base completion runs, inside the same delayed
                // call.
                super.onRefreshComplete(dataList, success)
            }, 1000)
        } else {
            // A failed refresh or a null list completes immediately with no hint.
            super.onRefreshComplete(dataList, success)
        }
    }
}

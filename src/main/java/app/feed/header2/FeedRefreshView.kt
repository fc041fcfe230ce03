/*
 * Replaces the loading header with a FeedRefreshHeader and tags it with the feed type given to the
 * constructor. The type is set on the header's feedView inside the loadingLayout getter on every
 * read, not when the header is built.
 */
package app.feed.header2

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import app.ui.refresh.core.PullMode
import app.ui.refresh.loading.LoadingLayout
import com.android.community.supreme.generated.Feed

class FeedRefreshView(context: Context, private val feedType: Feed.FeedType) : FeedHeaderView(context) {
    private lateinit var createdLoadingLayout: FeedRefreshHeader
    /**
     * Reading this before createLoadingLayout has run throws, because createdLoadingLayout is
     * lateinit. If the header is built during superclass construction, feedType is not yet
     * assigned at that point, so the getter sets it at access time instead.
     */
    val loadingLayout: FeedRefreshHeader
        get() {
            createdLoadingLayout.feedView.feedType = feedType
            return createdLoadingLayout
        }

    // Invoked from the superclass constructor, so loadingLayout is assigned before this class's own initializers run.
    override fun createLoadingLayout(context: Context?, pullMode: PullMode?, attrs: TypedArray?): LoadingLayout {
        createdLoadingLayout = FeedRefreshHeader(context, pullMode, pullToRefreshScrollDirection, attrs)
        createdLoadingLayout.visibility = View.INVISIBLE
        return createdLoadingLayout
    }
}

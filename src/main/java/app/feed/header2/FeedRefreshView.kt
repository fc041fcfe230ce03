package app.feed.header2

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import app.ui.refresh.core.PullMode
import app.ui.refresh.loading.LoadingLayout
import com.android.community.supreme.generated.Feed

class FeedRefreshView(context: Context, private val feedType: Feed.FeedType) : FeedHeaderView(context) {
    lateinit var loadingLayout: FeedRefreshHeader
    /**
     * The feed type is set here, not in createLoadingLayout. That method runs inside the
     * superclass constructor, before feedType is assigned.
     */
    fun getLoadingLayout(): FeedRefreshHeader {
        loadingLayout.feedView.feedType = feedType
        return loadingLayout
    }

    // Invoked from the superclass constructor, so loadingLayout is assigned before this class's own initializers run.
    override fun createLoadingLayout(context: Context?, pullMode: PullMode?, attrs: TypedArray?): LoadingLayout {
        loadingLayout = FeedRefreshHeader(context, pullMode, pullToRefreshScrollDirection, attrs)
        loadingLayout.visibility = View.INVISIBLE
        return loadingLayout
    }
}

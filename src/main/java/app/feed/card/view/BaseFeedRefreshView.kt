package app.feed.card.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.header2.FeedHeaderView
import app.feed.item.FeedTypeHolder
import app.feed.list2.BaseFeedView
import app.feed.list2.PullToRefreshListener
import app.ui.component.scroll.ScrollableLayout
import app.ui.refresh.PullToRefresh

/**
 * Feed list with pull-to-refresh: a refresh header (createRefreshHeaderLayout) around the feed's
 * recycler, bound to the feed adapter. A pull asks the listener to refresh with reason "pull";
 * onRefreshComplete closes the header.
 */
open class BaseFeedRefreshView(
    context: Context,
    val feedAdapter: FeedAdapter,
    val listener: Listener,
) : BaseFeedView(context) {

    /** Told when the user pulls the list to refresh. */
    interface Listener : PullToRefreshListener

    interface RefreshListener : Listener

    /** A feed page: supplies the adapter and reports items shown. */
    interface ListView2 : RefreshListener {
        val feedAdapter: FeedAdapter
        fun reportItemShow(position: Int, modelType: Int, view: View)
    }

    /** True while the running refresh was started by the app rather than by a pull. */
    var autoRefresh = false

    /** When false, the feed's layout manager refuses vertical scrolling; the main screen clears it while its header moves. */
    open var scrollEnabled = true

    /** The main screen's content callback, handed over while its header is dragged. */
    var mainContentViewCallBack: ScrollableLayout.ResetGuideTarget? = null

    var feedRecyclerView: RecyclerView? = null
        private set

    private var refreshHeader: FeedHeaderView? = null

    override val recyclerView: RecyclerView?
        get() = feedRecyclerView

    override val recyclerAdapter: RecyclerView.Adapter<*>?
        get() = feedAdapter

    fun setFeedRecyclerView(recyclerView: RecyclerView?) {
        feedRecyclerView = recyclerView
    }

    open fun createRefreshHeaderLayout(): FeedHeaderView = FeedHeaderView(context)

    open fun getFeedLayoutManager(): LinearLayoutManager =
        object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()
        }

    override fun createContentView(): View {
        val header = createRefreshHeaderLayout()
        header.setOnRefreshListener { listener.onPullToRefresh("pull") }
        val list = header.refreshableView
        list.adapter = feedAdapter
        list.layoutManager = getFeedLayoutManager()
        setFeedRecyclerView(list)
        refreshHeader = header
        return header
    }

    open fun onRefreshComplete(dataList: List<FeedTypeHolder>?, success: Boolean) {
        autoRefresh = false
        refreshHeader?.onRefreshComplete()
    }

    /** Starts a refresh from code, as a pull would; auto tells whether the app started it. */
    fun refresh(auto: Boolean) {
        autoRefresh = auto
        refreshHeader?.setState(PullToRefresh.State.MANUAL_REFRESHING)
    }

    fun addOnScrollListener(l: RecyclerView.OnScrollListener) {
        feedRecyclerView?.addOnScrollListener(l)
    }

    fun removeOnScrollListener(l: RecyclerView.OnScrollListener) {
        feedRecyclerView?.removeOnScrollListener(l)
    }
}

/*
 * Hosts a pull-to-refresh article feed: createContentView builds the refresh view around a
 * RecyclerView, attaches scroll, visibility and pull listeners that call back into this view, and
 * creates the HeaderManager that controls the fixed header and the refresh-result text. The base
 * class then calls showRefreshLoading, showRefreshSuccess and showRefreshFail. A success passes
 * the list and a minimum delay to the subclass's refreshFeedWithDelay, and scheduleRefreshComplete
 * later ends the refresh animation. The autoRefresh and userClick flags carry over between refresh
 * rounds and are cleared after each success or failure. refreshView and headerManager stay null
 * until createContentView runs, so header calls made before then do nothing.
 */
package app.feed.card

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.image.MainThreadPoster
import app.feed.callback2.ReloadListener
import app.feed.card.view.BaseFeedRefreshView
import app.feed.card.view.FeedAdapter
import app.feed.card.view2.FeedTypeSwitcher
import app.feed.click.RecallListSwitcher
import app.feed.header2.FeedRefreshView
import app.feed.item.FeedTypeHolder
import app.feed.source.DataSource2
import app.group.list.GroupInfo2
import app.group.member.ui.VisibleItemTracker
import app.toolkit.Logger2
import app.ui.component.scroll.ScrollChecker
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**封装了空view*/
abstract class GroupArticleFeedView(
    context: Context,
    feedAdapter: FeedAdapter,
    val callBack: Callback2,
    var currentGroup: GroupInfo2,
) : BaseFeedRefreshView(context, feedAdapter, callBack) {

    var refreshView: FeedRefreshView? = null

    var headerManager: HeaderManager? = null

    /**
     * While true, a successful refresh is passed on as not automatic, even when autoRefresh is
     * set.
     */
    var userClick = false

    abstract fun createRefreshView(): FeedRefreshView

    override fun createContentView(): View {
        refreshView = createRefreshView().apply {
            this.setOnRefreshListener(PullRefreshListener<FeedRecyclerView>(this@GroupArticleFeedView))
            this.setOnPullEventListener(PullStateListener<FeedRecyclerView>(this@GroupArticleFeedView))
        }.also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        val feedRecyclerView = refreshView?.refreshableView

        feedRecyclerView?.apply {
            adapter = feedAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A zero change duration makes item updates redraw without the default change
            // animation, and setHasFixedSize tells RecyclerView that adapter changes won't resize
            // it.
            itemAnimator?.changeDuration = 0
            setHasFixedSize(true)
            addItemDecoration(FeedItemDecoration())
            addOnScrollListener(FeedScrollListener(this@GroupArticleFeedView))
            addOnScrollListener(VisibleItemTracker(GroupArticleItemVisibilityListener(this@GroupArticleFeedView)))
        }
        setFeedRecyclerView(feedRecyclerView)

        // Created only after refreshView is assigned, because it wraps that view.
        headerManager = HeaderManager(refreshView!!, callBack.getFixHeader())
        return refreshView!!
    }

    override fun createEmptyView(context: Context): View = RecallListSwitcher(context, callBack, currentGroup)

    override val recyclerView: RecyclerView?
        get() = refreshView?.refreshableView

    override val recyclerAdapter: RecyclerView.Adapter<*>?
        get() = refreshView?.refreshableView?.adapter

    override fun showEmptySuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        super.showEmptySuccess(dataList, feedDataSource)
        // An empty result schedules the header cleanup with no delay.
        headerManager?.hideResultDelayed(0L)
    }

    abstract fun refreshFeedWithDelay(
        dataList: List<FeedTypeHolder>,
        autoRefresh: Boolean,
        minRefreshDelayTime: Long
    )

    override fun showRefreshSuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        recyclerAdapter?.notifyDataSetChanged()
        // Time elapsed since callBack's last refresh time counts toward a one-second minimum: 400
        // ms elapsed gives a 600 ms delay, and 1500 ms elapsed gives 0.
        val loadDataOffset = System.currentTimeMillis() - callBack.getLastRefreshTime()
        refreshFeedWithDelay(dataList, autoRefresh && !userClick, max(1000 - loadDataOffset, 0L))
        autoRefresh = false
        userClick = false
    }

    fun scheduleRefreshComplete(refreshSize: Int, isAutoRefresh: Boolean, minRefreshDelayTime: Long) {
        // An auto refresh with no new items waits minRefreshDelayTime; every other case waits one
        // second, so a size of 5 gives 1000 ms.
        val realDelay = if (isAutoRefresh && refreshSize <= 0) minRefreshDelayTime else TimeUnit.SECONDS.toMillis(1)
        Logger2.info("GroupArticleFeedView", "refresh complete delay time $realDelay")
        MainThreadPoster.postFunctionDelayedAlt({
            refreshView?.postRefreshRunnable()
        }, realDelay)
    }

    override fun showRefreshLoading() {
        super.showRefreshLoading()
        headerManager?.hideHeaderNow()
    }

    override fun showRefreshFail() {
        headerManager?.hideResultDelayed(0L)
        // A failure ends the refresh animation at once instead of after a scheduled delay.
        refreshView?.postRefreshRunnable()

        autoRefresh = false
        userClick = false
    }

    /**
     * While refreshing, a nonzero total swaps the fixed header for the loading layout's view, and
     * zero swaps them back. Otherwise a positive total hides the fixed header and calls
     * showRecommend, and any other value shows the header again only if item 0 or 1 is fully
     * visible.
     */
    fun onFeedScrolled(currentY: Int) {
        if (refreshView?.isRefreshing == true) {
            if (currentY != 0) {
                // The swap runs only while the fixed header is still visible, so repeated scroll
                // callbacks don't redo it.
                headerManager?.takeIf { it.fixHeader.visibility == View.VISIBLE }?.let {
                    it.fixHeader.visibility = View.GONE
                    it.prtRecyclerView.loadingLayout.feedView.visibility = View.VISIBLE
                }
            } else {
                headerManager?.let {
                    it.fixHeader.visibility = View.VISIBLE
                    it.prtRecyclerView.loadingLayout.feedView.visibility = View.INVISIBLE
                }
            }
        } else {
            if (currentY > 0) {
                headerManager?.let {
                    it.fixHeader.visibility = View.GONE
                    it.findRefreshResultView()?.showRecommend()
                }
            } else {
                headerManager?.takeIf { it.isFirstItemVisible() }?.fixHeader?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Refreshes at once if the list is already at the top; otherwise it scrolls up first and
     * refreshes 300 ms after the jump, or after the smooth scroll settles.
     */
    fun refreshOnPull(smoothScroll: Boolean) {
        if (ScrollChecker.isRecyclerViewAtTop(recyclerView)) {
            headerManager?.hideHeaderNow()
            callBack.onPullToRefresh("tab")
        } else {
            if (!smoothScroll) {
                callBack.scrollToTop(false)
                postDelayed({
                    headerManager?.hideHeaderNow()
                    listener.onPullToRefresh("tab")
                }, 300L)
            } else {
                callBack.scrollToTop(smoothScroll)
                // 监听列表到达顶部
                val onScrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            this@GroupArticleFeedView.removeOnScrollListener(this)
                            postDelayed({
                                headerManager?.hideHeaderNow()
                                listener.onPullToRefresh("tab")
                            }, 300L)
                        }
                    }
                }
                addOnScrollListener(onScrollListener)
            }
        }
    }

    /**
     * The host supplies scrolling to the top, the last refresh time used for the minimum delay,
     * and the fixed header given to HeaderManager.
     */
    interface Callback2 : BaseFeedRefreshView.ListView2, ReloadListener {
        fun scrollToTop(smoothScroll: Boolean)
        fun getLastRefreshTime(): Long
        fun getFixHeader(): FeedTypeSwitcher
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}

/*
 * Presents a category's feed of posts, building its adapter lazily around a loader that each
 * subclass supplies. On creation it attaches a click listener that opens the detail page for post
 * items. Show events map list positions, which are shifted by one header row, to adapter items and
 * log them with category and rank. Cached data is shown first and may be followed by an automatic
 * refresh, while an empty cache starts a fresh load. A successful load in refresh state stores a
 * per-category timestamp before the base class handles the data.
 */
package app.feed.card.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.detail.block.DetailArgBean
import app.feed.host.PostClickParams
import app.feed.host.logContentClick
import app.feed.host.logContentShow
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.callback3.FeedPageModel
import app.feed.list2.OnItemClickListener
import router.NavigationHelper
import account.login.UserService
import app.feed.source.DataSource2
import feed.presenter.FeedPresenter

/**
 * Base presenter for a feed list of posts
 */
abstract class AbstractFeedFragment(
    context: Context,
    var categoryId: Long,
    subscribeClickListener: ((String) -> Unit) = {}
) : FeedPresenter<FeedTypeHolder>(context), BaseFeedRefreshView.ListView2  {
    open fun isAutoRefreshEnabled(): Boolean {
        return true
    }
    // Created on first access, so createDataLoader runs at that moment; feedAdapter returns this
    // same instance.
    open val adapter: FeedAdapter by lazy {
        FeedAdapter(
            createDataLoader(),
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after the base setup and touches adapter, so a subclass's loader must be ready to
        // build by this point.
        bindItemClickListener()
    }

    override val feedAdapter: FeedAdapter get() = adapter

    abstract fun createDataLoader(): FeedPageModel

    open fun bindItemClickListener() {
        adapter.itemClickListener = object : OnItemClickListener<FeedTypeHolder> {
            override fun onItemClick(view: View, item: FeedTypeHolder, position: Int) {
                when (item) {
                    is FeedPostItem -> {
                         // Only FeedPostItem clicks navigate; any other item type is ignored, and
                         // the list position is passed unchanged as the feed position.
                         NavigationHelper.openFeedDetail(
                            context = context,
                            arg = DetailArgBean(
                                post = item.post,
                                feedPosition = position
                            ),
                            from = "post_blank_area"
                        )
                    }
                }
            }
        }
    }

    override fun reportItemShow(
        position: Int,
        modelType: Int,
        view: View
    ) {
        // List position 0 is the header row, so the adapter index is one less: position 3 reads
        // getItem(2) and is reported with rank 3.
        if (position < 1) {
            // header
            return
        }
        when (val data = adapter.getItem(position - 1)) {
            is FeedPostItem -> {
                reportContentShow(data, categoryId, position, modelType)
            }
        }
    }
    fun reportContentClick(data: FeedPostItem, categoryId: Long, rank: Int) {
        var ctx = context
        // Activity is itself a ContextThemeWrapper, so an Activity context is kept as is, while
        // one plain wrapper layer is removed.
        if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
        // Throws if the context, after one unwrap, is not an Activity.
        val activity = (ctx as? Activity)!!
        // Rank comes in as a list position that counts the header, so rank 3 is logged as rank2 2,
        // the item's adapter index.
        val params = PostClickParams(activity, groupId = categoryId, rank2 = rank - 1, post = data.post)
        logContentClick(params)
    }
    fun reportContentShow(data: FeedPostItem, categoryId: Long, rank: Int, publishType: Int) {
        var ctx = context
        if (ctx is ContextWrapper && ctx !is ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
        val activity = (ctx as? Activity)!!
        val params = PostClickParams(activity, groupId = categoryId, rank2 = rank - 1, level = publishType, post = data.post)
        logContentShow(params)
    }

    // Non-empty cached items are shown at once as local data. An empty cache skips this and asks a
    // newly created loader for data.
    override fun onCacheLoad(cacheDataList: List<FeedTypeHolder>) {
        if (cacheDataList.isNotEmpty()) {
            feedStateContext?.load(cacheDataList, DataSource2.DataOrigin.local)
            if (isAutoRefreshEnabled()) {
                onPullToRefresh("enter_auto")
            }
        } else {
            createDataLoader().loadData()
        }
    }


    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        val state = feedStateContext
        // The timestamp is written only when the state object exists and its current state is its
        // refresh state, keyed by categoryId.
        if (null != state && (state.currentState == state.refreshState)) {
            // remember when this category was last refreshed
            UserService.instance.getConfigStore()["last_feed_refresh_time__$categoryId"] = System.currentTimeMillis()
        }
        super.onDataLoadSucc(dataList)
    }
}

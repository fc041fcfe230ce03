/*
 * Shows a mixed recommendation feed inside a pull-to-refresh layout, with FeedListLoader serving
 * as both the page model and the adapter's data source. Between onCreate and onDestroy it listens
 * on MessageBus for post updates and deletions, and patches the shared dataList in place before
 * notifying the adapter at the same index. On each entry it draws the status bar as transparent,
 * swaps in a fresh StatusBarTint layout listener and runs one visibility pass over the list.
 * reportItemShow logs a post or Lynx cell once half of it is on screen, at most once per key held
 * in AppLogHelper.loggedPostIds.
 */
package app.feed.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.RecyclerView

import app.feed.card.view.AbstractFeedFragment
import app.feed.card.view.FeedAdapter
import app.feed.host.PostParams
import app.feed.item.type.FeedPostItem
import app.feed.item.type.LynxCellItem
import app.feed.log.AppLogHelper
import app.feed.log.PostClickEvent
import app.feed.view.RecommendRefreshLayout
import app.group.member.ui.VisibleItemTracker
import app.feed.callback2.FeedTypeListener
import app.feed.list2.BaseFeedView
import app.feed.callback3.BaseFeedModel
import app.feed.callback3.FeedPageModel
import app.feed.callback3.LoadCallback
import app.feed.item.FeedTypeHolder
import app.threadpool.ThreadPool
import app.feed.header2.FeedHeaderView
import app.util.StatusBarTint
import app.community.util.toActivity
import app.util2.StringLogUtils
import app.router.PageInfoProvider

import cn.lorrarex.android.toolkit.router.PageInfo

import com.android.community.supreme.common.event.PostDeleteSuccessEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

import org.json.JSONObject

/**
 * presenter is the ScaleListener handed in by the owning tab, which passes itself.
 */
class MixFeedFragment(context: Context, val presenter: ScaleListener) :
    AbstractFeedFragment(context, 0L), LoadCallback<FeedTypeHolder>, FeedTypeListener,
    RecommendAdapter.RecommendCallback, RecommendFeedPresenter {

    /**
     * Only scrolls back to the top; new data is loaded through onPullToRefresh.
     */
    override fun onRefresh() {
        getRecyclerView().smoothScrollToPosition(0)
    }

    /**
     * Any feed type change reloads with the "tab" action type, subject to the running-refresh
     * guard in onPullToRefresh.
     */
    override fun onFeedTypeChanged(feedType: Feed.FeedType) {
        onPullToRefresh("tab")
    }

    override val adapter: FeedAdapter
        get() = feedAdapter

    /**
     * These three are declared in this order because each initializer passes the one above it, and
     * Kotlin runs property initializers top to bottom.
     */
    override val feedModel = FeedListLoader(this)
    override val feedAdapter = RecommendAdapter(feedModel, this)
    override val feedContainer = RecommendRefreshLayout(context, feedAdapter, this)

    /**
     * Kept so that a later onEnter can remove the previous layout listener before it adds a new
     * one.
     */
    private var statusBarTint: StatusBarTint? = null

    override fun createDataLoader(): FeedPageModel {
        return feedModel
    }

    override fun toViewModel(post: Feed.Post): PostParams {
        // The post's index in the loaded list becomes the click index that is logged.
        val pos = feedModel.indexOfPost(post)
        return PostClickEvent(activity, index = pos, post = post, clickPosition = "post_url")
    }

    fun getRecyclerView(): RecyclerView {
        // Both casts throw a ClassCastException if the refresh layout's content is not a
        // FeedHeaderView wrapping a FeedRecyclerView.
        return (feedContainer.contentView as FeedHeaderView).refreshableView as FeedRecyclerView
    }

    override fun onCreate() {
        super.onCreate()
        getRecyclerView().addOnScrollListener(FeedScrollListener(this))
        // Pairs with unregister in onDestroy, and @Subscriber methods below are delivered on the
        // UI thread.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        // The !! throws if the context does not resolve to an Activity.
        val activity: Activity = this.context.toActivity()!!
        // Transparent status bar drawn over the content, with dark status bar icons
        activity.window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // Without this removal, repeated entries would stack one tint listener per visit on
            // the decor view.
            statusBarTint?.let { decorView.removeOnLayoutChangeListener(it) }
            statusBarTint = StatusBarTint(activity, decorView, this).also {
                decorView.addOnLayoutChangeListener(it)
            }
        }
        // Calling onScrolled with a zero offset runs a tracking pass without any scroll, so items
        // already visible on entry get reported.
        val itemTracker = VisibleItemTracker(FeedVisibilityListener(this))
        feedContainer.recyclerView?.let {
            itemTracker.onScrolled(it, 0, 0)
        }
    }


    @Subscriber(mode = ThreadMode.UI)
    fun onPostChange(event: PostUpdateEvent) {
        val list = feedModel.dataList
        // Only the first item with a matching id is updated.
        val i = list.indexOfFirst {
            it is FeedPostItem && it.post.id == event.post.id
        }
        if (i >= 0) {
            (list[i] as FeedPostItem).post = event.post
        }
        if (i >= 0) {
            feedAdapter.notifyItemChanged(i)
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPostDelete(event: PostDeleteSuccessEvent) {
        val postId = event.postId
        val list = feedModel.dataList
        val i = list.indexOfFirst {
            it is FeedPostItem && it.post.id == postId
        }
        if (i >= 0) {
            // The item is removed before notifyItemRemoved so the adapter sees the shortened list,
            // while the cached copy is removed later on the single-thread executor.
            list.removeAt(i)
            val pool = ThreadPool
            pool.SINGLE_EXECUTOR.submit(RemoveCachedPostTask(feedModel, postId))
        }
        if (i >= 0) {
            feedAdapter.notifyItemRemoved(i)
        }
    }

    override fun onPullToRefresh(refreshType: String) {
        // A refresh that is already running is left alone, so its action type is not overwritten.
        if (!feedModel.isRefreshExecuting()) {
            feedModel.reporter.setActionType(refreshType, "mixrecommend")
            super.onPullToRefresh(refreshType)
        }
    }

    override fun reportItemShow(position: Int, visibleHeight: Int, view: View) {
        // Adapter positions are shifted by one against the data list
        val pos = position - 1
        if (pos < 0) {
            return
        }

        val item = feedAdapter.getItem(pos)
        // Only items that are at least half visible count as shown
        if (visibleHeight.toFloat() / view.height >= 0.5f) {
            if (item is FeedPostItem) {
                val current = context.toActivity()
                val provider = (current as? PageInfoProvider)
                val pageInfo = provider?.getPageInfo() ?: PageInfo()
                // Once its id is in the set, the post does not log its show events again.
                if (!AppLogHelper.loggedPostIds.contains(item.post.id)) {
                    AppLogHelper.loggedPostIds.add(item.post.id)
                    AppLogHelper.logPostEvent("content_show", pos, pageInfo, item.post, null)
                    val logPbMap = item.post.logPbMap
                    AppLogHelper.logEvent("team_show", pageInfo, pos, logPbMap, "mix_feed_list")
                }
            } else if (item is LynxCellItem) {
                // Lynx cells are keyed by sequence in the same set that holds post ids.
                if (!AppLogHelper.loggedPostIds.contains(item.sequence)) {
                    AppLogHelper.loggedPostIds.add(item.sequence)
                    val json = JSONObject().apply {
                        put("section_type", "team")
                        // show_rank takes the raw adapter position, whereas post events use the
                        // shifted pos.
                        put("show_rank", position)
                    }
                    StringLogUtils.reportEventWithJson(
                        "find_section_show", "eventName", "find_section_show", ": ", json,
                        "AppLogWrapper", "find_section_show", json
                    )
                }
            }
        }
    }

    override fun onMessage(refreshType: String) {
        onPullToRefresh(refreshType)
    }

    override fun viewTypeOf(post: Feed.Post): Int {
        return feedModel.indexOfPost(post)
    }
}

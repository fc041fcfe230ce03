/*
 * Runs a light-item feed by tying a LightFeedLoader model, a GroupLightFeedAdapter and a
 * LightFeedView container together, keeping the model's dataList and the adapter's notifications
 * in step. Load callbacks choose between showing cached items and then refreshing, or loading
 * fresh data, and record the last refresh time that onEnter checks against a 30-minute window.
 * Message bus events for post deletion and for light add, remove and update edit dataList in place
 * and notify the adapter at the positions touched. onCreate registers on the bus and onDestroy
 * unregisters, so the event handlers only fire between the two.
 */
package app.feed.light2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import app.activity.base.SubWindowActivity
import app.cache.image.MainThreadPoster
import app.cache.image.getLongWithDefault
import app.cache.image.putLong
import app.community.util.getAnchorInfo
import app.feed.callback3.LoadCallback
import app.feed.header.ScrollListener
import app.feed.header2.FeedHeaderView
import app.feed.item.FeedTypeHolder
import feed.light.PostLight
import app.feed.light.header.LightFeedItem
import app.feed.light.header.LightHeaderItem
import app.feed.light.more.LightPostCard
import app.feed.light.more.data.LightMoreData
import app.feed.source.DataSource2
import app.reply.anchor.ViewAnchorInfo
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.HalfSubWindowAnimator
import app.threadpool.ThreadPool
import app.toolkit.log.Logger2
import app.toolkit.trace.TraceState
import app.util.StatusBarTint
import app.util2.StringLogUtils
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.common.event.PostDeleteSuccessEvent
import com.android.community.supreme.common.infrastruct.feedrecyclerview.FeedRecyclerView
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

/**
 * Acts as the feed view's callback and as the loader's load callback, so the model reports results
 * back into this presenter.
 */
class FeedPresenter(context: Context, val callBack: ScrollListener) : feed.presenter.FeedPresenter<FeedTypeHolder>(context), LightFeedView.LightFeedCallback, LoadCallback<FeedTypeHolder> {
    override val feedModel: LightFeedLoader = LightFeedLoader(this)

    /**
     * Clicking a light finds its row in dataList, turns the row's on-screen view into an anchor,
     * and opens a half-height sub window holding a LightPostCard.
     */
    override val feedAdapter: GroupLightFeedAdapter = GroupLightFeedAdapter(feedModel) { light ->
        val index = feedModel.dataList.indexOfFirst { it is LightFeedItem && it.lightItem.ideaId == light.ideaId }
        val view = feedContainer.layoutManager?.findViewByPosition(index)
        // When no laid-out view exists at that position, the card is anchored at all zeros.
        val anchor = view?.getAnchorInfo() ?: ViewAnchorInfo(0, 0, 0, 0)
        val moreData = LightMoreData(light, anchor)
        // Outside a SubWindowActivity the click does nothing.
        val swm = (activity as? SubWindowActivity<*>)?.subWindowHolder ?: return@GroupLightFeedAdapter
        val postCard = LightPostCard(mvpContext, light.ideaContent.isNotEmpty(), light.post, light.logPbMap, moreData)
        swm.show(HalfSubWindowAnimator(postCard, AnimType.DEFAULT), SubWindowIntent(), null)
    }

    override val feedContainer: LightFeedView = LightFeedView(context, feedAdapter, this)

    /**
     * Kept together so a later onEnter can detach the earlier listener from the view it was added
     * to.
     */
    private var statusBarTint: StatusBarTint? = null
    private var tintView: View? = null

    override fun setRefreshEnabled(needAddNoMore: Boolean) {
        // Posted to the main thread because adapter notifications must run there.
        MainThreadPoster.post {
            var pos = -1
            // False removes the stateHolder row. True appends it at the end only when no more data
            // exists and it is absent, so it is never added twice. Example: ten rows, no more
            // data, no holder gives insertion at 10.
            if (!needAddNoMore) {
                val index = feedModel.dataList.indexOfFirst { it == feedModel.stateHolder }
                if (index >= 0) {
                    feedModel.dataList.remove(feedModel.stateHolder)
                    pos = index
                }
                if (pos >= 0) {
                    feedAdapter.notifyItemRemoved(pos)
                }
            } else {
                if (!feedModel.hasMoreData() && feedModel.dataList.indexOfFirst { it == feedModel.stateHolder } < 0) {
                    feedModel.dataList.add(feedModel.stateHolder)
                    pos = feedModel.dataList.size - 1
                }
                if (pos >= 0) {
                    feedAdapter.notifyItemInserted(pos)
                }
            }
        }
    }

    fun setFeedStatus() {
        // Reports the loader's total count and loadedOnce flag to the ScrollListener.
        callBack.onPageChanged(feedModel.totalCount, feedModel.loadedOnce)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observePostDelete(event: PostDeleteSuccessEvent) {
        // A post that is not in this feed leaves it as it is.
        val findDeleteLightItem = feedModel.dataList.firstOrNull { it is LightFeedItem && it.lightItem.post.id == event.postId } as? LightFeedItem ?: return
        // The row stays in the list with its post rebuilt as deleted, so the adapter redraws it
        // rather than removing it.
        val post = findDeleteLightItem.lightItem.post.toBuilder().setStatus(Feed.PostStatus.DeletedPostStatus).build()
        val light = findDeleteLightItem.lightItem.toBuilder().setPost(post).build()
        findDeleteLightItem.lightItem = light
        feedModel.dataList.indexOf(findDeleteLightItem).let {
            if (it != -1) feedAdapter.notifyItemChanged(it)
        }
    }

    override fun onCacheLoad(cacheDataList: List<FeedTypeHolder>) {
        // Trace timing is logged only when logging is enabled and a trace start time has been set.
        if (Logger2.isEnabled()) {
            if (TraceState.startTime > 0 && TraceState.enabled) {
                val now = System.currentTimeMillis()
                val builder: StringBuilder = StringBuilder("traceEvent:")
                        .append("FeedPresenter::onCacheLoad")
                        .append(", durationStart:")
                        .append(now - TraceState.startTime)
                        .append(", durationLast(")
                        .append(TraceState.lastEvent)
                        .append("):")
                TraceState.lastTime = StringLogUtils.appendElapsedAndLog(now, TraceState.lastTime, builder, "SupremeTracer")
                TraceState.lastEvent = "FeedPresenter::onCacheLoad"
            }
        }
        // Non-empty cache is shown at once and then refreshed automatically; an empty cache falls
        // back to a plain model load.
        if (cacheDataList.isNotEmpty()) {
            feedStateContext?.load(cacheDataList, DataSource2.DataOrigin.local)
            onPullToRefresh("enter_auto")
        } else {
            feedModel.loadData()
        }
        if (cacheDataList.isNotEmpty()) setFeedStatus()
    }

    override fun onCreate() {
        super.onCreate()
        MessageBus.getInstance().register(this)
        val headerView = feedContainer.contentView as FeedHeaderView
        val recyclerView = headerView.refreshableView as FeedRecyclerView
        recyclerView.addOnScrollListener(LightFeedScrollListener(this))
    }

    override fun onDataLoadSucc(dataList: List<FeedTypeHolder>) {
        // The refresh time is saved only for cache-state or refresh-state loads, so loading more
        // pages does not reset the 30-minute timer used by onEnter.
        if (feedStateContext?.let { it.isCacheState() || it.currentState == it.refreshState } == true) {
            putLong(PostLight.lastRefreshTimeKey, System.currentTimeMillis())
        }
        super.onDataLoadSucc(dataList)
        if (dataList.isNotEmpty()) setFeedStatus()
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onEnter() {
        super.onEnter()
        val get = getLongWithDefault(PostLight.lastRefreshTimeKey, 0)
        val callTimeStamp = System.currentTimeMillis()
        // 30 * 60 * 1000 = 1,800,000 ms. A missing key reads as 0, so the first entry always
        // counts as stale; the refresh runs only while the state context is in its normal state.
        if (callTimeStamp - get > 30 * 60 * 1000L) {
            if (feedStateContext?.isNormalState() == true) onPullToRefresh("enter_auto")
        }
        // An empty feed gets a transparent status bar with dark icons, re-tinted by StatusBarTint
        // on each layout of the decor view.
        if (feedModel.totalCount <= 0) {
            var context = feedContainer.context
            // A bare ContextWrapper is unwrapped one level; an Activity is itself a
            // ContextThemeWrapper and is kept as is. The cast fails with an exception if the
            // result is not an Activity.
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            val activity = (context as? Activity)!!
            // transparent status bar with dark icons
            val decorView = activity.window.decorView
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = 0x00000000
            val activityCommon = activity.window
            val decorView1 = activityCommon.decorView
            // Removing the previous tint listener stops repeated entries from stacking listeners
            // on the decor view.
            statusBarTint?.let { tintView?.removeOnLayoutChangeListener(it) }
            val tint = StatusBarTint(activity, decorView1, activityCommon)
            decorView1.addOnLayoutChangeListener(tint)
            tintView = decorView1
            statusBarTint = tint
        }
        val headerView = feedContainer.contentView as FeedHeaderView
        val recyclerView = headerView.refreshableView as FeedRecyclerView
        // A zero-distance scroll makes the scroll listener recompute its state for the current
        // position.
        feedContainer.scrollListener.onScrolled(recyclerView, 0, 0)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onLightPostChange(event: LightUpdateEvent) {
        // Removal drops the matching row, lowers the total by one, sets loadedOnce only when the
        // total reaches zero, re-finds the loading item and persists the removal on the
        // single-thread executor.
        if (event.isRemove()) {
            val feedId = event.getPostId()
            var index = feedModel.dataList.indexOfFirst {
                it is LightFeedItem && it.lightItem.post.id == feedId
            }
            if (index >= 0) {
                feedModel.dataList.removeAt(index)
                feedModel.updateTotalCount(feedModel.totalCount - 1)
                feedModel.loadedOnce = feedModel.totalCount == 0
                feedModel.findLoadingItem()
                ThreadPool.SINGLE_EXECUTOR.submit(RemoveItemTask(feedModel, feedId))
            }
            // While any remaining row has a type value from 3000 to 4000 inclusive, the adapter is
            // updated in place; otherwise the state context is put into its load state and given
            // an empty list.
            val isLightRecommend = feedModel.dataList.any { it.type.value in 3000..4000 }
            if (isLightRecommend) {
                if (index >= 0) feedAdapter.notifyItemRemoved(index)
                feedAdapter.notifyItemChanged(feedModel.indexOfLoadingItem())
            } else {
                feedStateContext?.let {
                    it.currentState = it.loadState
                    it.load(listOf(), DataSource2.DataOrigin.local)
                }
            }
        } else if (event.isAdd()) {
            val light = event.light
            // A header row is put at position 0 only when none exists, so adding never creates two
            // headers.
            val addHeader = feedModel.dataList.any { it is LightHeaderItem }.not()
            if (addHeader) {
                feedModel.dataList.add(0, LightHeaderItem())
            }
            // The new light goes just after the loading item. Example: loading item at 1 puts it
            // at 2.
            feedModel.dataList.add(feedModel.indexOfLoadingItem() + 1, LightFeedItem(light))
            feedModel.updateTotalCount(feedModel.totalCount + 1)
            // loadedOnce becomes true only when this add brings the total to exactly one.
            feedModel.loadedOnce = feedModel.totalCount == 1
            feedModel.findLoadingItem()
            ThreadPool.SINGLE_EXECUTOR.submit(AddLightItemTask(feedModel, light))
            // In cache state the whole list is reloaded through the state context instead of being
            // notified row by row.
            if (feedStateContext?.isCacheState() == true) {
                feedStateContext?.load(feedModel.dataList, DataSource2.DataOrigin.local)
            } else {
                if (addHeader) feedAdapter.notifyItemInserted(0)
                feedAdapter.notifyItemInserted(feedModel.indexOfLoadingItem() + 1)
            }
        } else if (event.isUpdate()) {
            val light = event.light
            // Matching is by ideaId; a light not in the list changes nothing.
            val oldLight = feedModel.dataList.find { it is LightFeedItem && it.lightItem.ideaId == light.ideaId }
            var index: Int? = null
            if (oldLight != null) {
                index = feedModel.dataList.indexOf(oldLight)
                feedModel.dataList[index] = LightFeedItem(light)
            }
            index?.let {
                feedAdapter.notifyItemChanged(it)
            }
        }
        // Runs after every event kind, including those that changed nothing.
        setFeedStatus()
    }

    override fun onPullToRefresh(refreshType: String) {
        // A refresh already in progress is skipped, so its tracked action type is not overwritten.
        if (!feedModel.isRefreshExecuting()) {
            feedModel.eventTracker.setActionType(refreshType, "light")
            super.onPullToRefresh(refreshType)
        }
    }
}

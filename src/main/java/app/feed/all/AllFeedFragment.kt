/*
 * Page for the All feed that uses AllFeedModel as its data loader and presenter,
 * AllFeedViewFactory as its adapter and AllFeedContainer as its list view, each taking this page
 * as callback. It opens post detail on item clicks and logs content shows and clicks through
 * PostClickParams. It also handles publish-upload bus events for its own group. A pull to refresh
 * that arrives while the cache is still loading is held in pendingRefresh and replayed as the next
 * auto refresh.
 */
package app.feed.all

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.cache.image.MainThreadPoster
import app.detail.block.DetailArgBean
import app.feed.callback3.BaseFeedModel
import app.feed.callback3.FeedPageModel
import app.feed.card.FeedCardPage
import app.feed.card.FeedPresenter
import app.feed.card.GroupArticleFeedView
import app.feed.card.view.FeedAdapter
import app.feed.event.PublishResultAction
import app.feed.host.logContentClick
import app.feed.host.logContentShow
import app.feed.host.logFeedDataLoad
import app.feed.host.PostClickParams
import app.feed.host.PostParams
import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import app.feed.list2.BaseFeedView
import app.feed.list2.OnItemClickListener
import app.feed.recommend.mode.MiddleRefreshItem
import app.publish.state.PublishState
import router.NavigationHelper
import com.android.community.supreme.common.event.PublishUploadEvent
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

class AllFeedFragment(
    context: Context,
    id: Long,
    callBack: FeedCardPage.PageCallBack,
) : FeedCardPage(context, id, callBack), AllFeedContainer.Callback2 {
    /**
     * The initializers run in order, and that order matters: the adapter reads feedModel and the
     * container reads adapter, so moving one above its dependency would pass a null.
     */
    override val feedModel = AllFeedModel(this)
    override val adapter: FeedAdapter=AllFeedViewFactory(feedModel,this)
    override val listContainer: GroupArticleFeedView = AllFeedContainer(context, adapter, this, group)

    /**
     * onPullToRefresh sets this while the cache loads, and isAutoRefreshEnabled consumes it once
     * and clears it.
     */
    private var pendingRefresh = false

    override fun bindItemClickListener() {
        adapter.itemClickListener = object:OnItemClickListener<FeedTypeHolder>{
            override fun onItemClick(view: View, t: FeedTypeHolder, pos: Int) {
                if(t is FeedPostItem){
                    // Opens detail with the item's index from the model, then logs the click using
                    // -1 as the level value.
                    NavigationHelper.openFeedDetail(
                        context,
                        DetailArgBean(t.post, feedPosition = feedModel.findArticleIndex(t), tabType = "new", isFeedShow = 2),
                        from = "post_blank_area"
                    )
                    val params=createItemDialog(t, -1)
                    logContentClick(params)
                }
            }
        }
    }

    override fun createDataLoader(): FeedPageModel {
        return feedModel
    }

    override fun onFeedTypeChanged(feedType: Feed.FeedType) {
        callBack.onFeedTypeChanged(Feed.FeedType.Recommend)
    }

    override val dataConfig: FeedPresenter
        get() = feedModel

    override val feedAdapter: FeedAdapter
        get() = adapter

    override val feedContainer: BaseFeedView
        get() = listContainer

    /**
     * Returns true once after a deferred pull to refresh and resets the flag, so later calls fall
     * back to the parent rule.
     */
    override fun isAutoRefreshEnabled(): Boolean {
        if (pendingRefresh) {
            pendingRefresh = false
            return true
        }
        return super.isAutoRefreshEnabled()
    }

    override fun toViewModel(post: Feed.Post): PostParams {
        // 取出真正的 Activity（跳过非主题包装的 ContextWrapper）
        var activityContext = context
        // Unwraps one layer only: a plain ContextWrapper is replaced by its base context, while a
        // ContextThemeWrapper, which Activity extends, is kept. The result must be an Activity, or
        // the !! throws a NullPointerException.
        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
            activityContext = activityContext.baseContext
        }
        return PostClickParams(
            (activityContext as? Activity)!!,
            groupId = group.id,
            rank2 = feedModel.findPostIndex(post),
            post = post,
            clickPosition = "post_url",
            tabType = "new",
            feedShow = feedModel.getArticleType(post)
        )
    }

    /**
     * Builds the params used for both show and click logs. visibleHeight is stored as level, and
     * feedShow is the ordinal of the item's dataType.
     */
    fun createItemDialog(data: FeedPostItem, visibleHeight: Int): PostClickParams {
        var activityContext = context
        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
            activityContext = activityContext.baseContext
        }
        return PostClickParams(
            (activityContext as? Activity)!!,
            groupId = group.id,
            rank2 = feedModel.findArticleIndex(data),
            post = data.post,
            level = visibleHeight,
            clickPosition = "post_blank_area",
            tabType = "new",
            feedShow = data.dataType.ordinal
        )
    }

    override fun viewTypeOf(post: Feed.Post): Int {
        return feedModel.findPostIndex(post)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPublishUploadChange(event: PublishUploadEvent) {
        // Events are ignored before feedStateContext exists and for uploads that belong to another
        // group.
        if (feedStateContext == null) {
            return
        }
        if (event.groupId != group.id) {
            return
        }
        // Upload done: report 100% with PublishState(1) first, then run the result action
        // 1000 ms later.
        if (event.isUploadComplete()) {
            //上传完毕
            publishPresenter.onPublishUpload(
                PublishUploadEvent(
                    event.groupId,
                    PublishState(1), 100, event.isRetry
                )
            )
            val task= PublishResultAction(publishPresenter,event)
            MainThreadPoster.postFunctionDelayedAlt(task,1000)
        } else if (event.isUploadStart()) {
            //新发贴
            onPublishUpload(event)
            // A new post stops the pull-refresh indicator and reports a scroll offset of 0 to the
            // list container.
            callBack.setRefreshing(false)
            listContainer.onFeedScrolled(0)
        } else if (event.isUploading()) {
            //发布进度更新
            onPublishUpload(event)
        } else if (event.isUploadFail()) {
            //发布失败
            onPublishUpload(event)
        }
    }

    override fun onPullToRefresh(refreshType: String) {
        //如果缓存正在加载则加载完毕后刷新
        if (feedModel.isCacheLoading()) {
            // The parent refresh is skipped entirely here. Instead, the flag makes the next
            // isAutoRefreshEnabled check return true.
            pendingRefresh = true
        } else {
            super.onPullToRefresh(refreshType)
        }
    }

    override fun reportItemShow(position: Int, visibleHeight: Int, view: View) {
        // Nothing is reported until entered is true.
        if (!entered) return
        // Reads the adapter item one slot before the reported position. A post logs a content
        // show, while a MiddleRefreshItem logs a data load with the group's log map.
        val item = adapter.getItem(position - 1)
        if (item is FeedPostItem) {
            val params = createItemDialog(
                item,
                visibleHeight
            )
            logContentShow(params)
        } else if (item is MiddleRefreshItem) {
            logFeedDataLoad(group.logPbMap)
        }
    }
}

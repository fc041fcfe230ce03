/*
 * Drives the light-and-comment bar under a post: it binds the post's counts and light state into a
 * CommentBarView, wires click and long-press handlers in onCreate, and listens on the MessageBus
 * for post and light updates until onDestroy unregisters it. Light requests go through
 * fetchResult; when the server reports an idea sync failure, the SyncRetryView banner offers a
 * retry that calls onRetrySyncLightToComment. On success, both paths drop the post's entry from
 * ModelRegistry, and both log the outcome through lightTracker. postState holds the current post
 * and its cached light item, which syncLightItem and onLightPostChange keep up to date.
 */
package app.detail.comment.presenter

import android.content.Context
import android.view.View
import app.activity.base.SubWindowActivity
import app.api.SettingsApi
import app.async.AsyncResult
import app.comment.detail.CommentPagePresenter
import app.comment.produce.view.CommentLogger
import app.community.util.doOnPreDraw
import app.detail.block.DetailArgBean
import app.feed.comment.CommentModule
import app.feed.groupcontainer.ViewContainer
import app.feed.item.type.PostItemBinder
import app.feed.registry.ModelRegistry
import app.group.list.GroupInfo2
import app.mvp.base.BasePresenter
import app.reply.anchor.ViewAnchorInfo
import app.result.ServerError
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.HalfSubWindowAnimator
import app.sync.retry.SyncRetryView
import app.util2.toast
import comment.action2.addToSectionAndReply
import comment.cell.CommentCell2
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Feed
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import feed.light.PostLight

class DetailCommentPresenter(context: Context, detailGraph: ViewContainer)
    : BasePresenter(context), SettingsApi {

    /** 点亮状态presenter */
    val lightPresenter = attach(SyncRetryView(context, detailGraph, ::onRetrySyncLightToComment))
    /** 帖子数据 */
    val postState = FeedItemPresenter(mvpContext)
    /** 点赞 评论 输入 等交互视图 */
    val detailView = CommentBarView(context)

    /**
     * Shared by fetchResult and the retry path, so every light attempt is logged whatever its
     * outcome.
     */
    val lightTracker = PostActionLogger(mvpContext)

    override fun getView(): View = detailView

    /** 是否还需要用页面参数中的评论数量展示评论数 */
    var commentCountPending: Boolean = true

    /**
     * The result is returned unchanged so that callers such as VibrateOnLightSuccess can branch on
     * it. isLongPress only reaches the logger, and an empty idea counts as "no idea" in the log.
     */
    override suspend fun fetchResult(isLongPress: Boolean, idea: String, isSyncToComment: Boolean): AsyncResult<*> {
        val result = PostLight.sendLight(postState.getCurrentPost(), idea, isSyncToComment)
        when (result) {
            is AsyncResult.Success -> {
                // Removes the cached model for this post id from the registry once the light
                // succeeds.
                ModelRegistry.modelsById.remove(postState.getPostId())
            }
            is AsyncResult.Error -> {
                // Only the idea-sync failure shows the retry banner with the same idea text; any
                // other error becomes a toast and no banner.
                if (result.result.code == ServerError.IDEA_SYNC_FAIL.code) {
                    lightPresenter.showIdea(idea)
                } else {
                    toast(result.result.displayMessage)
                }
            }
        }
        lightTracker.logMarkResult(isLongPress, isSyncToComment, idea.isNotEmpty(),
                result.result.message, result.result.code)
        return result
    }

    /**
     * Given to SyncRetryView as its retry callback. It always sends a Retry action with the
     * SyncComment type, so both log calls pass isLongPress false and isSyncToComment true.
     */
    suspend fun onRetrySyncLightToComment(idea: String) {
        when (val result = PostLight.doLightRequest(postState.getCurrentPost(), CommonApi.ActionType.Retry, idea, CommonApi.SyncType.SyncComment)) {
            is AsyncResult.Success -> {
                toast("已同步到评论")
                lightPresenter.hideBanner()
                ModelRegistry.modelsById.remove(postState.getPostId())
                // A success is logged with an empty message and code 0 rather than the result's
                // own fields.
                lightTracker.logMarkResult(false, true, idea.isNotEmpty(),
                        "", 0)
            }
            is AsyncResult.Error -> {
                // A repeated sync failure shows the banner again, while other errors are only
                // logged, with no toast as fetchResult would show.
                if (result.result.code == ServerError.IDEA_SYNC_FAIL.code) {
                    lightPresenter.showIdea(idea)
                }
                lightTracker.logMarkResult(false, true, idea.isNotEmpty(),
                        result.result.message, result.result.code)
            }
        }
    }

    /**
     * Does nothing when the activity is not a SubWindowActivity or has no sub-window holder; a
     * null anchoredComment is passed through as is.
     */
    fun showCommentIndicator(anchoredComment: CommentCell2?) {
        (activity as? SubWindowActivity<*>)
                ?.subWindowHolder
                ?.show(HalfSubWindowAnimator(CommentPagePresenter(mvpContext, anchoredComment), AnimType.DEFAULT), SubWindowIntent(), null)
    }

    fun bindPost(post: Feed.Post) {
        detailView.setCommentCount(post.commentCount.toLong())
        detailView.setLightStatus(post.lightInfo.isCurUserLight)
        detailView.setLightCount(post.lightInfo.memberLightCount)
        // Deferred to the next pre-draw pass so the anchor is read after the bar has been laid
        // out.
        detailView.doOnPreDraw {
            mvpContext.save(ViewAnchorInfo.Creator, detailView.lightIconAnchorInfo)
        }
        val detailArg = mvpContext.load(DetailArgBean)
        // -1 means the page arguments carry no count. The flag lets that count win only once: if
        // the first bind has a post count of 10 and an argument of 12, the bar shows 12, and later
        // binds show the post's own count.
        if (detailArg.commentCount != -1L && commentCountPending) {
            commentCountPending = false
            detailView.setCommentCount(detailArg.commentCount)
        }
    }

    override fun onCreate() {
        super.onCreate()
        detailView.setOnClickCommentInputListener(CellClickAction(this))
        detailView.setOnClickCommentListener(CommentIconClick(this))
        detailView.setOnClickLightListener(LightClick(this))
        detailView.setOnLightLongClickListener(LightLongPress(this))
        // Registered after the listeners are set and paired with the unregister in onDestroy, so
        // the @Subscriber methods stop receiving once the presenter is destroyed.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the input's text and movement method when the presenter is destroyed.
        detailView.commentInputView.text = ""
        detailView.commentInputView.movementMethod = null
        MessageBus.getInstance().unregister(this)
    }

    /**
     * When the post's lightInfo has a positive ideaId, copies that id into the cached lightItem,
     * building one from the default instance if none is cached.
     */
    fun syncLightItem() {
        val post = postState.post
        with(post.lightInfo) {
            if (ideaId > 0) {
                val lightItem = postState.lightItem
                postState.lightItem = if (lightItem == null) {
                    Feed.LightItem.getDefaultInstance().toBuilder().setIdeaId(post.lightInfo.ideaId).build()
                } else {
                    lightItem.toBuilder().setIdeaId(post.lightInfo.ideaId).build()
                }
            }
        }
        // For any source other than post_detail, the bar is rebound from the post last saved under
        // PostItemBinder.
        if (activityPageInfo.validSource?.name.orEmpty() != "post_detail") {
            bindPost(mvpContext.load(PostItemBinder))
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onLightPostChange(event: LightUpdateEvent) {
        // Events for other posts are ignored.
        if (!postState.isCurrentPost(event.getPostId())) {
            return
        }
        // only drop the cached light when it is the one that was removed
        if (event.isRemove() && (postState.lightItem?.ideaId ?: 0L) > 0 && (event.getLightId() == postState.lightItem?.ideaId)) {
            postState.lightItem = null
        }
        // Add and retry events both replace the cached item with the event's light.
        if (event.isAdd() || event.isRetry()) {
            postState.lightItem = event.light
        }
    }

    fun openCommentList(mixGroup: GroupInfo2, listener: ((CommentCell2) -> Unit)?) {
        // The logger and CommentModule are built inside the block, so they use the post current
        // when the block runs.
        addToSectionAndReply((activity as? SubWindowActivity<*>)?.subWindowHolder, mvpContext) {
            val post = postState.getCurrentPost()
            val commentLogger = CommentLogger(null, mixGroup, post.logPbMap, activityPageInfo, post.id, "comment", null)
            val commentModule = CommentModule(
                    (activity as? SubWindowActivity<*>)?.subWindowHolder,
                    commentLogger,
                    mvpContext,
                    listener
            )
            commentModule.start()
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onPostChange(event: PostUpdateEvent) {
        if (!postState.isCurrentPost(event.post.id)) {
            return
        }
        // Saved before binding so that a later load(PostItemBinder), as in syncLightItem, returns
        // this newer post.
        mvpContext.save(PostItemBinder, event.post)
        // bind to view
        bindPost(event.post)
    }
}

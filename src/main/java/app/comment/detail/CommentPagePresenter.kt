/*
 * Runs the comment page of one post inside a sub-window: it stacks the comment list and an input
 * bar in one view, keeps the shown comment count in step with the post, and turns comment actions
 * into reply screens or reply input. The list and reply presenters are created lazily, and the
 * list is attached to this presenter on first use, which happens in onCreate. Comment and post
 * events arrive from the message bus on the UI thread and are applied only when their id matches
 * the post held in the MVP context. Registration with the bus starts in onCreate and ends in
 * onDestroy.
 */
package app.comment.detail

import android.view.View
import android.widget.LinearLayout
import app.activity.base.SubWindowActivity
import app.cache.image.MainThreadPoster
import app.comment.detail2.ReplyDetailPresenter
import app.comment.feed.CommentFeedPresenter
import app.feed.item.type.PostItemBinder
import app.post.listener.PostActionListener
import app.subwindow.SubWindowIntent
import app.subwindow.SubWindowPresenter
import app.subwindow.half.indicator.IndicatorAnimType
import app.subwindow.half.indicator.pushIndicatorPresenter
import app.mvp.base.MvpContext
import comment.action.PresenterContextHolder
import comment.action2.CommentLogPbAction
import comment.action2.CommentReplyPresenter
import comment.cell.CommentCell2
import comment.context.CommentContext
import comment.event.CommentAddEvent
import comment.event.CommentEvent
import comment.event.CommentRemoveEvent
import comment.event.CommentReplaceEvent
import comment.event.CommentUpdateEvent
import comment.event.ReplyAddEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

class CommentPagePresenter(context: MvpContext, anchoredComment: CommentCell2?) : SubWindowPresenter(context), PostActionListener {
    private val commentContext = CommentContext(mvpContext)
    /**
     * Built on first access, so it captures the page info, post and group current at that moment.
     */
    private val args: CommentReporter by lazy {
        CommentReporter().apply {
            pageInfo = activityPageInfo
            post = commentContext.getFeedPost()
            group = commentContext.getMixGroup()
        }
    }
    private val view = CommentBarView(context)
    private val listPresenter: CommentFeedPresenter by lazy {
        CommentFeedPresenter(context, this, args, anchoredComment).also {
            attach(it)
        }
    }
    private val inputPresenter: CommentReplyPresenter by lazy {
        CommentReplyPresenter(commentContext.getFeedPost(), commentContext.getMixGroup(), activityPageInfo, PresenterContextHolder(this))
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observerCommentEvent(event: CommentEvent) {
        // The event's position field is compared with the current post's id, so events for other
        // posts are dropped; event types not listed fall to the empty branch.
        if (commentContext.isCurrentPost(event.position)) {
            when (event) {
                is CommentAddEvent -> listPresenter.insertTopComment(event.commentCell)
                is CommentRemoveEvent -> listPresenter.removeCommentById(event.commentEntity.id)
                is ReplyAddEvent -> listPresenter.onReplyAdded(event)
                is CommentReplaceEvent -> listPresenter.onReplyDeleted(event)
                is CommentUpdateEvent -> listPresenter.notifyCommentChanged(event.commentCell)
                else -> {}
            }
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observerPostEvent(event: PostUpdateEvent) {
        if (commentContext.isCurrentPost(event.post.id)) {
            view.setCommentCount(event.post.commentCount)
            listPresenter.updateFeedState(event.post.commentCount)
        }
    }

    override fun getView(): View {
        return view
    }

    override val pageName: String
        get() = "comment_page"

    /**
     * Does nothing when the activity is not a SubWindowActivity or has no sub-window holder.
     */
    override fun onAdd(commentCell: CommentCell2, position: Int) {
        (activity as? SubWindowActivity<*>)?.subWindowHolder?.pushIndicatorPresenter(
            ReplyDetailPresenter(mvpContext, commentCell.commentId, -1L, commentCell),
            SubWindowIntent(),
            IndicatorAnimType.DEFAULT
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Touching listPresenter here creates and attaches it; zero height with weight 1 gives the
        // list whatever height the input bar, which wraps its content, leaves.
        view.addView(listPresenter.commentContainer, LinearLayout.LayoutParams(-1, 0, 1f))
        view.addView(view.commentInput, LinearLayout.LayoutParams(-1, -2, 0f))
        view.setOnClickCommentInputListener {
            MainThreadPoster.postFunctionDelayedAlt(CommentLogPbAction(inputPresenter), 100)
        }
        mvpContext.load(PostItemBinder).let {
            view.setCommentCount(it.commentCount)
            listPresenter.updateFeedState(it.commentCount)
        }
        // With no comments, the same delayed action that a tap on the input bar posts is scheduled
        // right away without a tap.
        if (mvpContext.load(PostItemBinder).commentCount == 0L) {
            MainThreadPoster.postFunctionDelayedAlt(CommentLogPbAction(inputPresenter), 100)
        }
        // Registered last, so events are handled only once the list and count are in place.
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }


    override fun onRemove(commentCell: CommentCell2, position: Int) {
        inputPresenter.replyToComment(commentCell, position)
    }

    override fun onUpdate(commentCell: CommentCell2, position: Int) {
        inputPresenter.showReplyDialog(commentCell, commentCell, position)
    }
}

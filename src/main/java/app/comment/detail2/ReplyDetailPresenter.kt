/*
 * Runs a comment's reply detail window. It creates a header presenter and a reply-list presenter,
 * stacks their views in one scrollable layout, and turns taps into reply composition or a delete
 * or report menu. onCreate wires the views, mirrors the list model's count into the header, starts
 * the loads and registers with MessageBus, and onDestroy unregisters. Comment events for the
 * current post change the list presenter's dataList, count and adapter together, so the three stay
 * in step.
 */
package app.comment.detail2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.cache.image.MainThreadPoster
import comment.action.PresenterContextHolder
import comment.action2.ReplyPresenter
import comment.action2.ReplyStartAction
import comment.cell.CommentBase2
import comment.cell.CommentCell2
import comment.context.CommentContext
import comment.event.CommentEvent
import comment.event.CommentRemoveEvent
import comment.event.CommentReplaceEvent
import comment.event.ReplyAddEvent
import app.comment.item.ReplyListCard
import app.comment.reply.feed.ReplyFeedView
import app.comment.reply.feed.ReplyListPresenter
import app.comment.reply.feed.ScrollToTopRunnable
import app.comment.reply.item.ReplyHeaderView
import app.comment.reply.item.ReplyItemPresenter
import app.comment.report.CommentReporter
import app.comment.report.dialog.SelfReportDialog
import app.comment.ui.delete.ReplyDeleteMenu
import app.graphics.util.mvpLifecycleScope
import app.mvp.base.MvpContext
import app.subwindow.SubWindowPresenter
import app.util2.StringLogUtils
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import kotlinx.coroutines.flow.collect

open class ReplyDetailPresenter(
    context: MvpContext,
    private val commentId: Long,
    anchoredReplyId: Long,
    private val commentCell: CommentCell2,
) :
    SubWindowPresenter(context), CommentListener {


    /**
     * A tap on a reply opens the same delete or report menu as onCommentUnliked, then logs the
     * click with the reply's logPb.
     */
    override fun onReplyClicked(position: Int, data: ReplyListCard) {
        onCommentUnliked(data.replyCell, position)
        pageHolder.logDotClick(position, data.replyCell.logPb)
    }

    /**
     * Starts a reply unless the header's main comment is deleted; in that case only a toast is
     * shown.
     */
    override fun onCommentLiked(replyCell: CommentBase2, position: Int?) {
        val actionLazy = actionLazy.value
        val state = replyHeaderPresenter.state
        val mainComment = state.commentCell

        if (mainComment.isDeleted) {
            val text = "原评论已被删除，暂不支持回复"
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            StringLogUtils.postToast(text, MainThreadPoster.instance)
            return
        }

        // The reply start is posted to run 100 ms later instead of inside this call.
        MainThreadPoster.instance.postDelayed(
            ReplyStartAction(actionLazy, mainComment, replyCell, position), 100L)
    }

    override val pageName: String
        get() = "comment_detail"

    /**
     * Scrolling stays enabled only while the list reaches past the comment bar: a bottom of 900
     * with a bar top of 800 enables it, and a bottom of 700 disables it.
     */
    override fun onCommentRemoved(lastVisbleItemBottom: Int) {
        val commentBarTop = contentView.contentView.commentBarTop
        val scrollable = lastVisbleItemBottom > commentBarTop
        contentView.contentView.replyScrollableLayout.scrollEnabled = scrollable
    }

    private val dataHelper = CommentContext(mvpContext)

    /**
     * Shows the content and loads the header and the reply list.
     */
    protected open fun refreshContent() {

        contentView.showContent()
        replyHeaderPresenter.fetchDetail()
        feedPresenter.model.loadData()
    }

    /**
     * Declared above both child presenters because their constructors receive it; Kotlin
     * initializes properties in order, so declaring it lower would pass them null.
     */
    private val pageHolder = CommentDetailTracker()

    val contentView = CommentDetailView(context)

    override fun getView(): View = contentView


    val replyHeaderPresenter =
        attach(ReplyItemPresenter(context, commentCell, pageHolder, this, anchoredReplyId))

    val feedPresenter =
        attach(ReplyListPresenter(context, anchoredReplyId, commentId, this, pageHolder))


    /**
     * Lazy, so dataHelper and activityPageInfo are read at first use and not during construction.
     */
    private val actionLazy = lazy {
        ReplyPresenter(
            dataHelper.getFeedPost(),
            dataHelper.getMixGroup(),
            activityPageInfo,
            PresenterContextHolder(this)
        )
    }

    /**
     * 包含删除等
     */
    override fun onCommentUnliked(commentEntity: CommentBase2, position: Int?) {
        val actionLazy = actionLazy.value
        val state = replyHeaderPresenter.state
        val mainComment = state.commentCell

        val reporter = CommentReporter(actionLazy.pageInfo, actionLazy.feedPost,
            actionLazy.mixGroup, position)
        val replyAction = actionLazy.buildReplyAction(mainComment, commentEntity, position)
        // Owners of the entity get the delete menu and everyone else gets the report dialog; both
        // use the same reply action and reporter.
        if (commentEntity.isOwner()) {
            ReplyDeleteMenu(mainComment, actionLazy.presenterWrapper, replyAction, reporter,
                commentEntity).show()
        } else {
            SelfReportDialog(mainComment, actionLazy.presenterWrapper, replyAction, reporter,
                commentEntity).show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val view = contentView.contentView
        // These casts throw ClassCastException if a child presenter returns another view type.
        val headerView = replyHeaderPresenter.view as ReplyHeaderView
        val replyView = feedPresenter.view as ReplyFeedView


        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The header is added first and the list second, and the list fills the remaining space;
        // the list is then set as the layout's inner scrollable view.
        view.replyScrollableLayout.addView(headerView, layoutParams)

        val layoutParams2 = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.replyScrollableLayout.addView(replyView, layoutParams2)
        view.replyScrollableLayout.helper.scrollableView = replyView
        view.replyScrollableLayout.setOffset(0)


        view.setInputText("回复 " + replyHeaderPresenter.state.commentCell.user.name + "：")
        // Tapping the input bar replies to the main comment itself, with no list position.
        view.setOnClickCommentInputListener {
            onCommentLiked(replyHeaderPresenter.state.commentCell, null)
        }

        contentView.showContent()

        // Each count from the list model rewrites the header label; for example, 12 gives "全部回复 ·
        // 12".
        mvpLifecycleScope().launchWhenCreated {
            feedPresenter.model.countFlow.collect {
                replyHeaderPresenter.view.replyCountView.text = "全部回复 · $it"
            }
        }
        refreshContent()

        // Registered after the first load starts and unregistered in onDestroy; observerComment
        // receives events only between the two.
        MessageBus.getInstance().register(this)
        pageHolder.bind(activityPageInfo, dataHelper.getFeedPost(), dataHelper.getMixGroup())
    }

    override fun onDestroy() {
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observerComment(event: CommentEvent) {

        if (!dataHelper.isCurrentPost(event.position)) {
            return
        }

        if (event is CommentRemoveEvent) {
            // Only removal of this window's own comment closes the window; removal of other
            // comments is not handled here.
            if (event.commentEntity.id == commentId) {
                contentView.contentView.showHint()
                dismissWithDefaults()
            }
        } else if (event is ReplyAddEvent) {
            val replyExtraInfo =
                ReplyListCard(event.replyCell, dataHelper.getFeedPost(), dataHelper.getMixGroup())
            with(feedPresenter) {
                // The row is added and counted before notifyItemInserted(0), so the adapter sees
                // it; the list scrolls to the top 100 ms later.
                model.dataList.add(0, replyExtraInfo)
                model.addCount(1)
                adapter.notifyItemInserted(0)
                val recyclerView = container.recyclerView!!
                recyclerView.postDelayed(ScrollToTopRunnable(recyclerView),
                    100)
            }
        } else if (event is CommentReplaceEvent) {
            val id = event.removedCommentEntity.id
            with(feedPresenter) {
                var position = -1
                // Finds the first reply card with the removed id and skips non-card items: with
                // cards of ids 5 and 9 at indexes 1 and 2, id 9 gives position 2.
                for ((theIndex, item) in model.dataList.withIndex()) {
                    if (item is ReplyListCard) {
                        if (item.replyCell.id == id) {
                            position = theIndex
                            break
                        }
                    }
                }
                // When no card matches, the list, the count and the adapter stay unchanged.
                if (position != -1) {
                    model.dataList.removeAt(position)
                    model.addCount(-1)
                }
                if (position != -1) {
                    adapter.notifyItemRemoved(position)
                }
            }
        }
    }


}

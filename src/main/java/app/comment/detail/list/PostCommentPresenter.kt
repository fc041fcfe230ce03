/*
 * Presents the comment list for one post inside a CommentFeedContainer, and turns comment actions
 * into reply screens or reply calls. A CommentContext built from the MvpContext supplies the post
 * and group. These feed a lazily built CommentReporter, which the lazily built
 * CommentFeedPresenter receives, and that presenter is attached as a child when first touched.
 * onCreate must run before the container shows anything: it pushes the stored comment count to the
 * feed presenter and adds the presenter's list view to the container. onDataLoaded forwards the
 * stored count to Callback2.
 */
package app.comment.detail.list

import app.comment.feed.CommentFeedPresenter
import app.comment.feed.CommentListView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.activity.base.SubWindowActivity
import app.comment.detail.CommentReporter
import app.comment.detail2.ReplyDetailPresenter
import app.feed.item.type.PostItemBinder
import app.lifecycle3.LifecyclePresenter
import app.mvp.base.MvpContext
import app.post.listener.PostActionListener
import app.subwindow.SubWindowIntent
import app.subwindow.half.indicator.AnimType
import app.subwindow.half.indicator.HalfSubWindowAnimator
import com.android.community.supreme.generated.Feed
import comment.action.PresenterContextHolder
import comment.action2.CommentReplyPresenter
import comment.cell.CommentCell2
import comment.context.CommentContext

class PostCommentPresenter(
    context: MvpContext, anchoredComment: CommentCell2?, private val callback: Callback2
) : LifecyclePresenter(context)
    , PostActionListener {

    val commentDataSource: CommentContext = CommentContext(mvpContext)

    /**
     * Built on first access, so the post and group are read from commentDataSource then, not at
     * construction.
     */
    private val commentModel: CommentReporter by lazy {
        CommentReporter().apply {
            pageInfo = activityPageInfo
            post = commentDataSource.getFeedPost()
            group = commentDataSource.getMixGroup()
        }
    }
    val feedContainer: CommentFeedContainer = CommentFeedContainer(context)
    /**
     * First access creates the feed presenter and attaches it once, whether commentPresenter or
     * postId is touched first, because postId reads through commentPresenter.
     */
    private val presenter: CommentFeedPresenter by lazy {
        CommentFeedPresenter(context, this, commentModel, null).also {
            attach(it)
        }
    }

    /**
     * Created on first use by onRemove or onUpdate, with the post, group and page info read at
     * that moment.
     */
    private val adapter: CommentReplyPresenter by lazy {
        CommentReplyPresenter(
            commentDataSource.getFeedPost(),
            commentDataSource.getMixGroup(),
            activityPageInfo,
            PresenterContextHolder(this)
        )
    }

    val postId: Long
        get() = commentPresenter.commentModel.post.id

    val commentPresenter: CommentFeedPresenter
        get() = presenter

    /** The post's comment count, as last stored for the post. */
    fun getCommentCount(): Long = mvpContext.load(PostItemBinder).commentCount

    interface Callback2 {
        fun updateCommentCount(count: Long)
    }

    override fun onDataLoaded() {
        callback.updateCommentCount(getCommentCount())
    }

    /**
     * Does nothing unless the host activity is a SubWindowActivity with a non-null sub-window
     * holder; otherwise it shows a ReplyDetailPresenter for this comment through a
     * HalfSubWindowAnimator.
     */
    override fun onAdd(commentCell: CommentCell2, position: Int) {
        val activity = activity as? SubWindowActivity<*> ?: return
        val manager = activity.subWindowHolder ?: return
        val presenter2 = ReplyDetailPresenter(
            mvpContext,
            commentCell.commentId,
            -1,
            commentCell
        )
        val intent = SubWindowIntent()
        manager.show(HalfSubWindowAnimator(presenter2, AnimType.DEFAULT), intent, null)
    }

    override fun getView(): View {
        return feedContainer
    }

    /**
     * Hands the cell and position to replyToComment on the reply presenter; nothing is removed
     * here.
     */
    override fun onRemove(commentCell: CommentCell2, position: Int) {
        adapter.replyToComment(commentCell, position)
    }

    override fun onCreate() {
        super.onCreate()

        val cell: Feed.Post = mvpContext.load(PostItemBinder)

        // Seeds the feed presenter with the comment count stored on the post.
        commentPresenter.updateFeedState(cell.commentCount)

        // Throws ClassCastException if commentContainer is not a CommentListView.
        val container = commentPresenter.commentContainer as CommentListView
        feedContainer.commentFeedView = container
        val layoutParams2 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Full width; height wraps the list's content.
        feedContainer.addView(feedContainer.commentFeedView, layoutParams2)
    }

    override fun onUpdate(commentCell: CommentCell2, position: Int) {
        adapter.showReplyDialog(commentCell, commentCell, position)
    }
}

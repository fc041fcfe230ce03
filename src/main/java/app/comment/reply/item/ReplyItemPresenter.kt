package app.comment.reply.item

import app.cache.image.GsonProvider
import app.cache.image.MainThreadPoster
import app.comment.detail2.CommentDetailTracker
import app.comment.detail2.CommentListener
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import app.net.response.NetworkParam
import app.net.response.executeGet
import app.threadpool.ThreadPool
import comment.cell.CommentCell2
import comment.cell.CommentDataResponse
import comment.context.CommentContext

/** The main comment the comment detail page shows; the fetched detail replaces it. */
class ReplyHeaderState(var commentCell: CommentCell2)

/**
 * Presents the head of the comment detail page (ReplyHeaderView): the main comment, first as the
 * page was opened with it, then as fetchDetail loads it. Tapping the comment replies to it; its
 * menu opens the delete menu or the report dialog. When the comment is the anchored one, it is
 * highlighted once.
 */
class ReplyItemPresenter(
    context: MvpContext,
    commentCell: CommentCell2,
    private val tracker: CommentDetailTracker,
    private val listener: CommentListener,
    private val anchoredReplyId: Long
) : BasePresenter(context) {

    val state = ReplyHeaderState(commentCell)

    /** Told whether the detail fetch succeeded; set for one fetch, and cleared by whoever set it. */
    var resultListener: ((Boolean) -> Unit)? = null

    private val headerView = ReplyHeaderView(context)
    private val dataHelper = CommentContext(mvpContext)
    private var anchoredShown = false

    override fun getView(): ReplyHeaderView = headerView

    override fun onCreate() {
        super.onCreate()
        headerView.commentView.setCommentContainerClickListener {
            listener.onCommentLiked(state.commentCell, null)
        }
        headerView.commentView.setMenuClickListener {
            listener.onCommentUnliked(state.commentCell, null)
        }
        render()
    }

    /**
     * Loads the comment's detail on the IO pool, then shows it on the main thread. A network or
     * parse failure leaves the shown comment as it was.
     */
    fun fetchDetail() {
        val commentId = state.commentCell.id
        ThreadPool.executor.submit(Runnable {
            val request = NetworkParam(path = "/2/comment/v3/detail/", params = mapOf("comment_id" to commentId), retry = 3)
            val detail = runCatching {
                val body = request.executeGet().body
                if (body != null) GsonProvider.gson().fromJson(String(body, Charsets.UTF_8), CommentDataResponse::class.java) else null
            }.getOrNull()
            MainThreadPoster.runOnMainThread {
                if (detail != null) {
                    state.commentCell = detail.getData()
                    tracker.logPb = state.commentCell.logPb
                    render()
                }
                resultListener?.invoke(detail != null)
            }
        })
    }

    private fun render() {
        headerView.bind(state.commentCell, dataHelper.getFeedPost(), dataHelper.getMixGroup().id)
        if (!anchoredShown && anchoredReplyId == state.commentCell.id) {
            anchoredShown = true
            headerView.commentView.doAnchoredAnimation()
        }
    }
}

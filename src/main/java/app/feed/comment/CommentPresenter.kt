/*
 * Runs the comment box for one post and keeps a draft for each post in a map that is loaded from
 * and saved to mvpContext under ReplyMapAdapter.instance. On submit, the text is posted as form
 * data on the IO dispatcher. On success, all follow-up work is moved to the main thread: it calls
 * the callback, posts an add event, raises the stored comment count, posts an update event and
 * clears the draft. On failure, it shows the result's message and reports its code.
 */
package app.feed.comment

import android.os.Looper
import app.async.AsyncResult
import app.cache.image.GsonProvider
import app.cache.image.MainThreadPoster
import app.comment.produce.view.CommentLogger
import app.comment.produce.view.CommentProducePresenter
import app.comment.produce.view.ReplyMapAdapter
import app.feed.item.type.PostItemBinder
import app.mvp.base.MvpContext
import app.net.response.NetworkParam
import app.net.response.executePostFormData
import app.result3.ResultCode
import app.util2.StringLogUtils
import comment.cell.CommentCell2
import comment.cell.CommentContent
import comment.cell.CommentPageResponse
import comment.cell.ContentRichSpan
import comment.event.CommentAddEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentPresenter(
    mvpContext: MvpContext,
    reporter: CommentLogger,
    private val onPosted: ((CommentCell2) -> Unit)?
) : CommentProducePresenter(mvpContext, reporter) {
    override fun hideKeyboard() {
        super.hideKeyboard()
        val id = post.id
        // Keep the typed text as the draft of this post.
        mvpContext.load(ReplyMapAdapter.instance).apply {
            this[id] = commentView.content
            mvpContext.save(ReplyMapAdapter.instance, this)
        }
    }

    /**
     * A post with no entry in the map reads as an empty draft.
     */
    public override val draft: String
        get() = mvpContext.load(ReplyMapAdapter.instance)[post.id] ?: ""

    public override fun onCreate() {
        super.onCreate()
        commentView.setOnOverflowListener {
            logger.reportOverflow()
        }
    }

    /**
     * The IO dispatcher keeps the network call off the main thread, which postComment checks for.
     * Code that touches views and the bus is posted back to the main thread.
     */
    override suspend fun submitComment(text: String): Unit = withContext(Dispatchers.IO) {
        val result = postComment(CommentContent(text, ContentRichSpan()), post.id)
        when (result) {
            is AsyncResult.Success -> {
                showToast("评论发布成功")
                // Success is reported as code 0 with an empty message and the new comment's id.
                logger.reportResult(0, "", result.data.data.commentId)
                MainThreadPoster.runOnMainThread {
                    onPosted?.invoke(result.data.data)

                    MessageBus.getInstance().post(CommentAddEvent(result.data.data).apply {
                        position = mvpContext.load(PostItemBinder).id
                    })

                    // The count is raised and saved before the update event below reloads the
                    // item. For example, a stored count of 4 becomes 5, and the event carries 5.
                    mvpContext.save(PostItemBinder, mvpContext.load(PostItemBinder).toBuilder().apply {
                        setCommentCount(commentCount + 1)
                    }.build())

                    MessageBus.getInstance().post(PostUpdateEvent(mvpContext.load(PostItemBinder)))

                    // The comment is sent, so its draft is cleared.
                    mvpContext.load(ReplyMapAdapter.instance).apply {
                        this[post.id] = ""
                        mvpContext.save(ReplyMapAdapter.instance, this)
                    }
                }
            }
            else -> {
                // Every error outcome ends here, and what it shows and reports comes from the
                // result's code and messages.
                showToast(result.result.displayMessage)
                logger.reportResult(result.result.code, result.result.message, null)
            }
        }
    }

    private fun postComment(postData: CommentContent, groupId: Long): AsyncResult<CommentPageResponse> {
        // This fails fast when it is called on the main looper, since the request below blocks.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw StringLogUtils.buildException(
                StringLogUtils.newStringBuilder("assertOnBackgroundThread# failed, "),
                "AssertUtil",
                "assertOnBackgroundThread fail"
            )
        }
        val params = mapOf(
            "group_id" to groupId,
            "text" to postData.text,
            "text_rich_span" to postData.richSpan.toString()
        )
        val param = NetworkParam(path = "/2/data/v5/post_message/", params = params, retryCount = 3)
        return try {
            val body = executePostFormData(param).body
            // A null body, a nonzero status code and any thrown error all give the same
            // Error(FAILED). For example, a status code of 1 falls through to the line below.
            if (body != null) {
                val rsp = GsonProvider.getGson().fromJson(String(body, Charsets.UTF_8), CommentPageResponse::class.java)
                if (rsp.statusCode == 0) {
                    return AsyncResult.Success(rsp, null)
                }
            }
            AsyncResult.Error(ResultCode.FAILED)
        } catch (e: Throwable) {
            AsyncResult.Error(ResultCode.FAILED)
        }
    }

    private fun showToast(text: String) {
        // Blank text shows no toast instead of an empty one. The failure branch passes
        // displayMessage straight through.
        if (text.isNotBlank()) {
            StringLogUtils.showToast(text, MainThreadPoster)
        }
    }

    /**
     * The box shows a fixed hint text.
     */
    public override val hitText: String
        get() = "友善评论，真诚交流"
}

/*
 * Handles writing and sending a reply to one comment. Drafts live in a map kept in mvpContext and
 * keyed by the replied comment's id. Each replied comment has its own draft, and it is restored
 * when the window opens. Submitting publishes the reply on the IO dispatcher. On success it shows
 * a toast, posts a ReplyAddEvent, raises the stored post's comment count by one, posts a
 * PostUpdateEvent and logs the result. On failure it shows the server's message and logs the error
 * code.
 */
package comment.reply.publish

import app.async.AsyncResult
import app.comment.produce.view.CommentLogger
import app.comment.produce.view.CommentProducePresenter
import app.comment.produce.view.UserMapAdapter
import app.feed.item.type.PostItemBinder
import app.mvp.base.MvpContext
import app.cache.image.MainThreadPoster
import app.util2.StringLogUtils
import comment.cell.CommentBase2
import comment.cell.CommentCell2
import comment.cell.CommentContent
import comment.cell.CommentReply
import comment.cell.ContentRichSpan
import comment.event.ReplyAddEvent
import com.android.community.supreme.common.event.PostUpdateEvent
import com.ss.android.messagebus.MessageBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReplyPublisher(
    mvpContext: MvpContext,
    reporter: CommentLogger,
    private val commentCell: CommentCell2,
    private val repliedCommentEntity: CommentBase2
) : CommentProducePresenter(mvpContext, reporter) {

    override fun hideKeyboard() {
        super.hideKeyboard()
        // 保存草稿
        mvpContext.apply {
            (load(UserMapAdapter.instance) as MutableMap<Long, String>)[repliedCommentEntity.id] = commentView.content
            save(UserMapAdapter.instance, load(UserMapAdapter.instance))
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Each overflow of the input is only logged; the text itself is not changed here.
        commentView.setOnOverflowListener {
            logger.reportOverflow()
        }
    }

    /**
     * Falls back to an empty string when no draft is stored for this replied comment.
     */
    override val draft: String
        get() = mvpContext.load(UserMapAdapter.instance)[repliedCommentEntity.id] ?: ""

    /**
     * For a replied user named Tom, the hint reads "回复 Tom：" with a full-width colon.
     */
    override val hitText: String
        get() = buildString {
            append("回复 ")
            append(repliedCommentEntity.user.name)
            append('：')
        }

    override suspend fun submitComment(text: String) {
        // The request and the event and post updates all run on Dispatchers.IO. Toasts are passed
        // to MainThreadPoster instead.
        withContext(Dispatchers.IO) {
            // 构建评论正文
            val content = CommentContent(
                text = text,
                richSpan = ContentRichSpan(),
                reply = repliedCommentEntity as? CommentReply
            )

            // 发出请求
            val rawResult = comment.action.publishReply(
                id = commentCell.id,
                postData = content
            )
            // Any result other than Success takes the failure branch.
            when (rawResult) {
                is AsyncResult.Success -> {
                    // 反馈成功回调 Toast
                    StringLogUtils.submitSecondaryCallback("评论发布成功", MainThreadPoster)
                    // On success the result is later logged with code 0, an empty message and the
                    // reply's logPb.
                    val reply = rawResult.data.data.reply
                    // 上一个页面不是评论详情时，需要走评论增加的逻辑
                    val pageInfo = pageInfo
                    // This is also true when validSource is null, so only a source named
                    // "comment_detail" sets the flag to false.
                    val isFromCommentList = pageInfo.validSource?.name != "comment_detail"
                    // 发出评论增加事件
                    ReplyAddEvent(
                        replyCell = reply,
                        replyFlag = isFromCommentList,
                        replyId = commentCell.id
                    ).apply {
                        // 记录当前 Post 的 id
                        position = mvpContext.load(PostItemBinder).id
                    }.also(MessageBus.getInstance()::post)
                    // 更新 Post 数据
                    mvpContext.run {
                        val post = load(PostItemBinder)
                        val newCommentCount = post.commentCount + 1L
                        // The post is rebuilt with its count plus one, e.g. 5 becomes 6, and
                        // stored back. The event then carries the post loaded again after the
                        // save.
                        save(PostItemBinder, post.toBuilder().setCommentCount(newCommentCount).build())
                        MessageBus.getInstance().post(PostUpdateEvent(load(PostItemBinder)))
                    }
                    // 回报
                    logger.reportResult(0, "", reply.logPb)
                }

                else -> {
                    // The user sees displayMessage, while the log gets the code and raw message
                    // with no logPb.
                    StringLogUtils.submitSecondaryCallback(rawResult.result.displayMessage, MainThreadPoster)
                    logger.reportResult(
                        rawResult.result.code,
                        rawResult.result.message,
                        null
                    )
                }
            }
        }
    }
}

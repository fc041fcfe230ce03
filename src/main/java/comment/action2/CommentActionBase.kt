/*
 * Builds reply starters for comments under one post. Subclasses supply the post, group, page and
 * presenter holder. buildReplyAction combines them with a logger that describes the comment being
 * replied to.
 */
package comment.action2

import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import app.comment.produce.view.CommentLogger
import app.group.list.GroupInfo2
import comment.action.PresenterContextHolder
import comment.reply.publish.ReplyPresenterStarter

abstract class CommentActionBase(
    @JvmField val feedPost: Feed.Post,
    @JvmField val mixGroup: GroupInfo2,
    @JvmField val pageInfo: PageInfo,
    @JvmField val presenterWrapper: PresenterContextHolder
) {

    fun buildReplyAction(
        commentCell: comment.cell.CommentCell2,
        repliedCommentEntity: comment.cell.CommentBase2,
        position: Int?
    ): ReplyPresenterStarter {
        // A CommentCell2 target logs from page "comment_reply"; any other CommentBase2 subtype
        // logs "comment_reply_2".
        val fromPage = if (repliedCommentEntity is comment.cell.CommentCell2) {
            "comment_reply"
        } else {
            "comment_reply_2"
        }
        // The user id and logPb come from the replied-to entity, not from commentCell, so logs
        // point at the comment actually answered.
        val commentLogger = CommentLogger(
            toUserId = repliedCommentEntity.user.userId,
            mixGroup = mixGroup,
            logPb = repliedCommentEntity.logPb,
            pageInfo = pageInfo,
            postId = feedPost.id,
            fromPage = fromPage,
            position = position
        )
        return ReplyPresenterStarter(
            presenterWrapper,
            commentLogger,
            commentCell,
            repliedCommentEntity
        )
    }

}

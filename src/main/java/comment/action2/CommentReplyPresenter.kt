package comment.action2

import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.generated.Feed
import app.cache.image.MainThreadPoster
import app.comment.report.CommentReporter
import app.comment.report.dialog.ReportCommentDialog
import app.comment.ui.delete.DeleteCommentMenu
import app.group.list.GroupInfo2
import app.util2.submitSecondaryCallback
import comment.action.PresenterContextHolder

class CommentReplyPresenter(
    feedPost: Feed.Post,
    mixGroup: GroupInfo2,
    pageInfo: PageInfo,
    presenterWrapper: PresenterContextHolder
) : CommentActionBase(feedPost, mixGroup, pageInfo, presenterWrapper) {

    fun showReplyDialog(
        commentCell: comment.cell.CommentCell2,
        commentEntity: comment.cell.CommentBase2,
        position: Int
    ) {
        val commentReporter = CommentReporter(
            pageInfo = pageInfo,
            feedPost = feedPost,
            mixGroup = mixGroup,
            position = position
        )
        val replyAction = buildReplyAction(commentCell, commentEntity, position)
        // Owners get the delete menu and others the report dialog, both carrying the same reply
        // action.
        if (commentEntity.isOwner()) {
            DeleteCommentMenu(
                presenterWrapper,
                replyAction,
                commentReporter,
                commentEntity
            ).show()
        } else {
            ReportCommentDialog(
                presenterWrapper,
                replyAction,
                commentReporter,
                commentEntity
            ).show()
        }
    }

    fun replyToComment(commentCell: comment.cell.CommentCell2, position: Int) {
        // A deleted comment cannot be replied to: a toast is posted and no reply action is built.
        if (commentCell.isDeleted) {
            val text = "原评论已被删除，暂不支持回复"
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            text.submitSecondaryCallback(MainThreadPoster)
            return
        }
        // The reply opens after 100 ms on the main thread, with commentCell as both thread and
        // replied entity.
        MainThreadPoster.postFunctionDelayedAlt({
            buildReplyAction(commentCell, commentCell, position).start()
        }, 100L)
    }

}

/*
 * When invoked, it opens the comment module for the owner's post. It logs from page "comment" with
 * the post's log map, and uses the owner's activity presenter as the sub window manager.
 */
package comment.action2

import app.comment.produce.view.CommentLogger
import app.feed.comment.CommentModule

class CommentLogPbAction(private val owner: CommentReplyPresenter) : () -> Unit {
    override fun invoke() {
        val commentLogger = owner.feedPost.run {
            CommentLogger(
                logPb = logPbMap,
                postId = id,
                fromPage = "comment",
                mixGroup = owner.mixGroup,
                pageInfo = owner.pageInfo,
            )
        }
        val subWindowManager = owner.presenterWrapper.activityPresenter
        // The context is read from the same holder as the sub window manager, so both belong to
        // one presenter.
        val requireMvpContext = owner.presenterWrapper.requireMvpContext()
        CommentModule(subWindowManager, commentLogger, requireMvpContext).start()
    }
}

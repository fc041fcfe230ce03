/*
 * Shows the reply window for one comment. start() hands a callback to addToSectionAndReply, and
 * that callback opens a ReplyPublisher built from this object's logger, cell and replied entity on
 * the activity presenter.
 */
package comment.reply.publish

import app.comment.produce.view.CommentLogger
import app.comment.produce.view.Startable
import app.subwindow.SubWindowIntent
import comment.action.PresenterContextHolder
import comment.action2.addToSectionAndReply
import comment.cell.CommentBase2
import comment.cell.CommentCell2

/**
 * 用来展示回复窗口的扩展，会启动一个弹窗，显示回复窗口
 */
class ReplyPresenterStarter(
    private val presenterWrapper: PresenterContextHolder,
    private val reporter: CommentLogger,
    private val commentCell: CommentCell2,
    private val repliedCommentEntity: CommentBase2
) : Startable {

    override fun start() {
        // The window is created only inside the callback passed here, and only if
        // activityPresenter is non-null when that callback runs.
        addToSectionAndReply(presenterWrapper.activityPresenter, presenterWrapper.requireMvpContext()) {
            presenterWrapper.activityPresenter?.let {
                // Both cancelable and cancelOnTouchOutside are false in the intent used to show
                // the reply window.
                it.showFor(
                    ReplyPublisher(
                        presenterWrapper.requireMvpContext(),
                        reporter,
                        commentCell,
                        repliedCommentEntity
                    ),
                    SubWindowIntent(cancelable = false, cancelOnTouchOutside = false)
                )
            }
        }
    }
}

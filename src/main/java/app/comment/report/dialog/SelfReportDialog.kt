/*
 * A report dialog variant that ignores the event passed to postEventAndUpdateCount and builds its
 * own from srcCommentEntity and the shown commentEntity.
 */
package app.comment.report.dialog

import app.comment.produce.view.Startable
import app.comment.report.CommentReporter
import comment.action.PresenterContextHolder
import comment.cell.CommentBase2
import comment.cell.CommentCell2
import comment.event.CommentEvent
import comment.event.CommentRemoveEvent
import comment.event.CommentReplaceEvent

class SelfReportDialog(
        private val srcCommentEntity: CommentBase2,
        presenter: PresenterContextHolder,
        produceStarter: Startable,
        reporter: CommentReporter,
        commentEntity: CommentBase2
) : ReportCommentDialog(presenter, produceStarter, reporter, commentEntity) {
    override fun postEventAndUpdateCount(event: CommentEvent) {
        // When both entities share an id and the shown one is a top-level cell, the source is
        // removed outright. Otherwise a replace event pairing source and shown comment is posted.
        // Either way the base method's count step uses the commentEntity that the new event
        // carries.
        if (srcCommentEntity.id == commentEntity.id && commentEntity is CommentCell2) {
            super.postEventAndUpdateCount(
                    CommentRemoveEvent(srcCommentEntity)
            )
        } else {
            super.postEventAndUpdateCount(
                    CommentReplaceEvent(srcCommentEntity, commentEntity)
            )

        }
    }
}

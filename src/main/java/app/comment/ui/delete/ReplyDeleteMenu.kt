/*
 * Delete menu for a reply shown under a source comment. It replaces the event that a successful
 * delete would post.
 */
package app.comment.ui.delete

import comment.action.PresenterContextHolder
import comment.cell.CommentBase2
import comment.cell.CommentCell2
import comment.event.CommentEvent
import comment.event.CommentRemoveEvent
import comment.event.CommentReplaceEvent
import app.comment.produce.view.Startable
import app.comment.report.CommentReporter

internal class ReplyDeleteMenu(
    val srcCommentEntity: CommentBase2,
    presenterWrapper: PresenterContextHolder,
    produceStarter: Startable,
    reporter: CommentReporter,
    commentEntity: CommentBase2
) : DeleteCommentMenu(presenterWrapper, produceStarter, reporter, commentEntity) {

    /**
     * Ignores the event it is given and picks one from the ids. If the source id is 7 and the
     * deleted entity is a CommentCell2 with id 7, the source is removed. If the deleted entity has
     * id 9, a replace event carrying the source and that entity is posted instead.
     */
    override fun postEventAndUpdateCount(event: CommentEvent) {
        if (this.srcCommentEntity.id == this.commentEntity.id && this.commentEntity is CommentCell2) {
            super.postEventAndUpdateCount(CommentRemoveEvent(this.srcCommentEntity))
        } else {
            super.postEventAndUpdateCount(CommentReplaceEvent(this.srcCommentEntity, this.commentEntity))
        }
    }
}

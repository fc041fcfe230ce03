package app.comment.feed

import comment.cell.CommentReply
import comment.event.CommentReplaceEvent

class CommentIdMatcher(
  val presenter: CommentListPresenter,
  val event: CommentReplaceEvent
) : (Any) -> Boolean {
  override fun invoke(p1: Any): Boolean {
    // Throws ClassCastException for any item that is not a CommentReply.
    return (p1 as CommentReply).id == event.removedCommentEntity.id
  }
}

/*
 * Predicate that casts an item to CommentReply and tests whether its id equals the event's removed
 * comment id.
 */
package app.comment.feed

import comment.cell.CommentReply
import comment.event.CommentReplaceEvent

class CommentIdMatcher(
  val presenter: CommentListPresenter,
  val event: CommentReplaceEvent
) : (Any) -> Boolean {
  override fun invoke(item: Any): Boolean {
    return (item as CommentReply).id == event.removedCommentEntity.id
  }
}

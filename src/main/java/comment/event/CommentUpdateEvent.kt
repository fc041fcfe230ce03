/*
 * Announces a changed top-level comment cell as an UPDATE change.
 */
package comment.event

class CommentUpdateEvent(
    @JvmField val commentCell: comment.cell.CommentCell2
) : CommentEvent(commentCell, ChangeType.UPDATE)

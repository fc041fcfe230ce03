/*
 * Announces a newly added top-level comment cell as an ADD change.
 */
package comment.event

class CommentAddEvent(@JvmField val commentCell: comment.cell.CommentCell2) :
    CommentEvent(commentCell, ChangeType.ADD)

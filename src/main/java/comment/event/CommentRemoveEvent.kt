/*
 * Announces a removed comment entity as a REMOVE change for receivers.
 */
package comment.event

import comment.cell.CommentBase2

class CommentRemoveEvent(
    commentEntity: CommentBase2
) : CommentEvent(commentEntity, ChangeType.REMOVE)

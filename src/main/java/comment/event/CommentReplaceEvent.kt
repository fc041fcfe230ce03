/*
 * A REMOVE event for removedCommentEntity that also carries srcCommentEntity for receivers.
 */
package comment.event

import comment.cell.CommentBase2

class CommentReplaceEvent(
    @JvmField val srcCommentEntity: CommentBase2,
    @JvmField val removedCommentEntity: CommentBase2,
) : CommentEvent(removedCommentEntity, ChangeType.REMOVE)

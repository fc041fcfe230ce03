/*
 * An ADD event for a reply cell, carrying its id and a flag.
 */
package comment.event

class ReplyAddEvent(@JvmField val replyCell: comment.cell.CommentReply, @JvmField val replyId: Long, @JvmField val replyFlag:Boolean) :
    CommentEvent(replyCell, ChangeType.ADD)

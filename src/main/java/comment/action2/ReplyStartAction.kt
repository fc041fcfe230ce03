/*
 * Defers starting a reply as a no-argument function; each invoke builds a fresh
 * ReplyPresenterStarter from the owner and starts it.
 */
package comment.action2

import comment.cell.CommentBase2
import comment.cell.CommentCell2

class ReplyStartAction(
    private val owner: ReplyPresenter,
    private val commentCell: CommentCell2,
    private val replyCell: CommentBase2,
    private val position: Int?
) : () -> Unit {

    override fun invoke() {
        owner.buildReplyAction(commentCell, replyCell, position).start()
    }

}

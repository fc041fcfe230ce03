/*
 * Handles clicks on a ReplyView. The listener reads the comment bar's visibility to decide which
 * status to check, and runs the callback only when that status is normal.
 */
package app.notice.item

import android.view.View
import app.notice.model.InteractionNotice
import com.android.community.supreme.generated.Notice

class ReplyToggleClickListener(
    val commentView: ReplyView,
    private val data: InteractionNotice,
    private val callback: (InteractionNotice, Long, Int) -> Unit,
    private val commentId: Long,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When the bar is hidden, the reply's comment status is checked. When the bar is shown,
        // the status of the reply's reply is checked instead.
        val status = if (commentView.commentBar.visibility == View.GONE) {
            data.notice.reply.comment.status
        } else {
            data.notice.reply.reply.status
        }
        if (status == Notice.CommentStatus.NormalCommentStatus) {
            callback?.invoke(data, commentId, position)
        }
    }
}

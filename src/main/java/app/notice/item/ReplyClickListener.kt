/*
 * Forwards the notice, comment id and position to the callback only when the reply's comment has
 * normal status. For any other status, the click does nothing.
 */
package app.notice.item

import android.view.View
import app.notice.model.InteractionNotice
import com.android.community.supreme.generated.Notice

class ReplyClickListener(
    private val data: InteractionNotice,
    private val callback: (InteractionNotice, Long, Int) -> Unit,
    private val commentId: Long,
    private val position: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (data.notice.reply.comment.status == Notice.CommentStatus.NormalCommentStatus) {
            callback?.invoke(data, commentId, position)
        }
    }
}

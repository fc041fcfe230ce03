/*
 * A throttled click handler. It tags the comment's entry source as "reply_area" and then, if a
 * handler exists, passes the slice and comment to its onCommentClick.
 */
package app.comment.reply.slice

import android.view.View
import comment.action3.CommentActionListener
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.model.basemodel.CommentItem

class ReplyClickListener(@JvmField val slice: ReplyListSlice, @JvmField val item: CommentItem, @JvmField val handler: CommentActionListener?) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        item.commentEnterFrom = "reply_area"
        handler?.onCommentClick(slice, item)
    }
}

/*
 * Forwards a throttled click to the CommentActionListener stored on the given SuperContentCell,
 * passing the reply item; nothing happens when no listener is stored.
 */
package app.comment.reply.ui

import android.view.View
import com.bytedance.components.comment.model.basemodel.ReplyItem
import comment.action3.CommentActionListener
import app.common.json.ThrottledClickListener

class ReplyActionClickListener(val holder: SuperContentCell,val replyItem:ReplyItem) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val actionListener = holder.getData(CommentActionListener::class.java)
        actionListener?.onReplyClick(holder, replyItem)
    }
}

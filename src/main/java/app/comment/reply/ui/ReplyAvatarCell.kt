/*
 * Extends the avatar holder so that each update binds the reply author's avatar and user id, then
 * sets the avatar's click behaviour from the reply's send state.
 */
package app.comment.reply.ui

import android.view.View
import com.bytedance.components.comment.model.basemodel.ReplyItem
import app.common.util.CommentUtils
import app.comment.digg.ui.CommentAvatarHolder
import comment.action3.CommentActionListener
import app.common.json.ThrottledClickListener

class ReplyAvatarCell : CommentAvatarHolder() {
    override fun update() {
        super.update()
        getData(ReplyItem::class.java)?.apply {
            user?.apply {
                avatarView?.bindData(avatarUrl, CommentUtils.getAuthType(userAuthInfo), userId, userDecoration, false)
                bindUserId(userId)
            }
            // A send state of 1 clears the avatar click listener and 2 makes a click call onReport
            // with the task id; this code sets no listener for any other value.
            when(commentState.sendState){
                1 ->
                    avatarView?.setOnClickListener(null)
                2 ->
                    avatarView?.setOnClickListener(object : ThrottledClickListener() {
                        override fun onThrottledClick(v: View) {
                            val actionListener = getData(CommentActionListener::class.java)
                            if (actionListener != null) {
                                actionListener.onReport(this@ReplyAvatarCell, taskId)
                            }
                        }
                    })
            }
        }

    }
}

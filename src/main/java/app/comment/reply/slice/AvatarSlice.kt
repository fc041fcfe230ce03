/*
 * Binds a comment's avatar, auth type, user id and decoration into the avatar view from
 * CommentAvatarHolder, then sets the avatar's click behavior from the comment's send state.
 */
package app.comment.reply.slice

import android.view.View
import comment.action3.CommentActionListener
import app.comment.digg.ui.CommentAvatarHolder
import app.common.json.ThrottledClickListener
import app.common.util.CommentUtils
import com.bytedance.components.comment.model.basemodel.CommentItem

class AvatarSlice: CommentAvatarHolder() {
    override fun update() {
        super.update()
        val item = getData(CommentItem::class.java)
        item?.let {
            avatarView?.bindData(
                it.avatar,
                CommentUtils.getAuthType(it.userAuthInfo), it.userId,
                it.userDecoration,
                false
            )
            bindUserId(it.userId)
            val sendState: Int = it.commentState.sendState
            // Send state 1 clears the click listener. State 2 sets a throttled listener that looks
            // up the CommentActionListener at click time and reports this slice with the comment's
            // task id. Any other state leaves the listener unchanged here.
            if (sendState == 1) {
                avatarView?.setOnClickListener(null)
            } else if (sendState == 2) {
                avatarView?.setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        val actionListener = getData(CommentActionListener::class.java)
                        actionListener?.onReport(this@AvatarSlice, it.taskId)
                    }
                })
            }
        }
    }
}

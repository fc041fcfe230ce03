/*
 * Handles the report entry of the more dialog. A ReplyRequestProvider carrying the group and
 * comment ids is built only when the current user is not the comment's author; otherwise null is
 * passed instead, and the handler's onLike is called in both cases.
 */
package app.comment.ui.reply

import android.view.View
import comment.action3.CommentActionListener
import comment.core.config.ActionItem
import comment.reply.provider.ReplyRequestProvider
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.account.CommentAccountManager

class CommentReportClickListener(
    private val slice: CommentBottomSlice,
    list: java.util.ArrayList<ActionItem>,
    private val commandHandler: CommentActionListener,
    private val item: UpdateItem
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        var param: ReplyRequestProvider? = null
        if (CommentAccountManager.instance().currentUserId != this.item.user?.userId) {
            param = ReplyRequestProvider(true)
            param.groupId = this.item.group.groupId
            param.commentId = this.item.id
        }
        this.commandHandler.onLike(this.slice, param)
    }
}

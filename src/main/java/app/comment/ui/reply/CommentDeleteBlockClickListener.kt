/*
 * Handles the delete-and-block entry of the comment's more dialog: each click builds a request
 * through CommentBottomSlice.createActionParams with action 2 and pending true, then passes it,
 * possibly null, to the handler's onShowUser.
 */
package app.comment.ui.reply

import android.view.View
import comment.action3.CommentActionListener
import comment.core.config.ActionItem
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.model.basemodel.UpdateItem

class CommentDeleteBlockClickListener(
    private val slice: CommentBottomSlice,
    list: java.util.ArrayList<ActionItem>,
    private val commandHandler: CommentActionListener,
    item: UpdateItem
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        val param = CommentBottomSlice.createActionParams(slice, 2, true)
        commandHandler.onShowUser(this.slice, param)
    }

}

/*
 * Handles the plain delete entry of the more dialog; it matches the delete-and-block listener
 * except that pending is false, and the request, null when the slice has no UpdateItem, goes to
 * onShowUser.
 */
package app.comment.ui.reply

import android.view.View
import comment.action3.CommentActionListener
import comment.core.config.ActionItem
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.model.basemodel.UpdateItem

class CommentDeleteClickListener(
    private val slice: CommentBottomSlice,
    list: java.util.ArrayList<ActionItem>,
    private val commandHandler: CommentActionListener,
    item: UpdateItem
) : ThrottledClickListener() {

    override fun onThrottledClick(v: View) {
        val param = CommentBottomSlice.createActionParams(slice, 2, false)
        commandHandler.onShowUser(this.slice, param)
    }
}

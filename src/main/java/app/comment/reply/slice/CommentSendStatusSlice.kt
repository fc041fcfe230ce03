/*
 * Shows the publishing or failed status row of a comment being sent, driven by
 * commentState.sendState of the bound CommentItem, and exposes that item's taskId as commentId.
 */
package app.comment.reply.slice

import android.text.TextUtils
import android.view.View
import app.comment.digg.ui.CommentSendingBar
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.ugc.comment.R

class CommentSendStatusSlice : CommentSendingBar() {

    /**
     * 刷新数据
     */
    override fun update() {
        val item = getData(CommentItem::class.java) ?: return
        applyNightMode()
        context?.let {
            // State 1 hides retry and delete, clears the icon and shows the publishing text. State
            // 2 shows both buttons, adds the error icon with 5dp padding, and uses sendFailedDesc
            // when it is non-empty, else a default failure text. Other states change nothing here.
            when (item.commentState.sendState) {
                1 -> {
                    retryText?.visibility = View.GONE
                    deleteText?.visibility = View.GONE
                    // nightMode is compared with true, so a null value picks the day colour.
                    stateText?.setTextColor(it.resources.getColor(if (nightMode == true) R.color.night_white else R.color.ssxinzi1))
                    stateText?.text = "发布中..."
                    stateText?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    stateText?.compoundDrawablePadding = 0
                }
                2 -> {
                    stateText?.setCompoundDrawablesWithIntrinsicBounds(it.resources.getDrawable(R.drawable.error_message_icon), null, null, null)
                    stateText?.compoundDrawablePadding = UIUtils.dip2Px(it, 5f).toInt()
                    retryText?.visibility = View.VISIBLE
                    deleteText?.visibility = View.VISIBLE
                    stateText?.setTextColor(it.resources.getColor(R.color.ssxinzi4))
                    if (!TextUtils.isEmpty(item.commentState.sendFailedDesc)) {
                        stateText?.text = item.commentState.sendFailedDesc
                    } else {
                        stateText?.text = "发布失败，请稍后重试"
                    }
                }
            }
        }
    }

    /**
     * Returns the item's taskId rather than its id, and 0 when no item is bound.
     */
    override val commentId: Long
        get() = getData(CommentItem::class.java)?.taskId ?: 0
}

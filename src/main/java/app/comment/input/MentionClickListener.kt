/*
 * On a throttled tap, notifies the input view's listeners. When a CommentWriteDialog is attached,
 * it asks the mention service to start with type code 1 at the caret's end position. It then logs
 * an "at_button_click" event with its own bundle rather than the dialog's built one. The bundle
 * records the source and whether the dialog is in state 1.
 */
package app.comment.input

import android.os.Bundle
import android.view.View
import app.comment.dialog.CommentWriteDialog
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.article.common.ui.richtext.textwatcher.IMentionActivityService
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.news.common.service.manager.ServiceManager

class MentionClickListener(val commentInputView: BaseCommentInputView) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        commentInputView.notifyListeners()
        commentInputView.mCommentEditInputView.run {
            val contentActionListener = commentInputView.mContentActionListener
            if (contentActionListener != null) {
                val commentDialog = contentActionListener as CommentWriteDialog
                // A missing input view gives position 0 below. A missing service skips the launch,
                // but the event is still logged.
                val editText = commentDialog.contentView?.inputView
                (ServiceManager.getService(IMentionActivityService::class.java) as? IMentionActivityService)
                    ?.startMentionActivity(
                        1,
                        editText?.selectionEnd ?: 0,
                        null, null
                    )
                val dialogParams = commentDialog.dialogParams
                val isKeyboard = commentDialog.state == 1
                val params = Bundle().apply {
                    // A sourceType of exactly 1 logs "comment"; every other value logs
                    // "comment_reply".
                    putString(
                        "source",
                        if (dialogParams.sourceType == 1) "comment" else "comment_reply"
                    )
                    // State 1 is the value KeyboardClickListener sets; every other state logs
                    // "no_keyboard".
                    putString("status", if (isKeyboard) "keyboard" else "no_keyboard")
                }
                CommentAppLogManager.instance().onEventV3Bundle("at_button_click", params)
            }
        }
    }
}

/*
 * On a throttled tap, notifies the input view's listeners. If a CommentWriteDialog is attached, it
 * asks the mention service to start with type code 2 and logs a hashtag button click with the
 * dialog's bundle. It follows the same path as MentionClickListener apart from the code and the
 * logged event.
 */
package app.comment.input

import android.view.View
import app.comment.dialog.CommentWriteDialog
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.article.common.ui.richtext.textwatcher.IMentionActivityService
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.news.common.service.manager.ServiceManager

class HashtagClickListener (val commentInputView: BaseCommentInputView) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        commentInputView.notifyListeners()
        commentInputView.mCommentEditInputView.run {
            val contentActionListener = commentInputView.mContentActionListener
            if (contentActionListener != null) {
                val commentDialog  = contentActionListener as CommentWriteDialog
                // The input view may be missing, in which case position 0 is passed below.
                val editText = commentDialog.contentView?.inputView
                (ServiceManager.getService(IMentionActivityService::class.java) as? IMentionActivityService)?.
                    startMentionActivity(2,
                    editText?.getSelectionEnd() ?: 0, null, null)
                // The click is logged even when the mention service lookup returns nothing.
                val dialogParams = commentDialog.dialogParams
                CommentAppLogManager.instance().onEventV3Bundle("comment_hashtag_button_click",
                    dialogParams.buildBundle())
            }

        }
    }
}

/*
 * On a throttled tap, logs a GIF button click with the dialog's bundle and toggles the GIF layout
 * through the dialog's gifLayoutHelper. It does nothing when no content action listener is set,
 * and that listener must be a CommentWriteDialog.
 */
package app.comment.input

import android.view.View
import app.comment.dialog.CommentWriteDialog
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.service.applog.CommentAppLogManager

class GifClickListener (val commentInputView: BaseCommentInputView) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val mActionListener = commentInputView.mContentActionListener
        if (mActionListener != null) {
            val commentDialog = mActionListener as CommentWriteDialog
            val dialogParams = commentDialog.dialogParams
            CommentAppLogManager.instance().onEventV3Bundle("comment_gif_button_click", dialogParams.buildBundle())
            // From state 2, which EmojiClickListener sets, the dialog moves to state 1 and the
            // layout is shown with true. From any other state it is called with false.
            if (commentDialog.state == 2) {
                commentDialog.state = 1
                commentDialog.gifLayoutHelper.showGifLayout(true)
            } else {
                commentDialog.gifLayoutHelper.showGifLayout(false)
            }
        }
    }
}

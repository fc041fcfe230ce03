/*
 * On a throttled tap, notifies the input view's listeners. When a CommentWriteDialog is attached,
 * it logs an image button click with the dialog's bundle and opens the image picker on the
 * dialog's activity. Without a content action listener, only the notification happens.
 */
package app.comment.input

import android.view.View
import app.comment.dialog.CommentWriteDialog
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.service.imagepicker.CommentImagePickerManager

class ImagePickClickListener (val commentInputView: BaseCommentInputView) : ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        commentInputView.notifyListeners()
        val mActionListener = commentInputView.mContentActionListener

        if (mActionListener != null) {
            val commentDialog = mActionListener as CommentWriteDialog
            val dialogParams = commentDialog.dialogParams
            CommentAppLogManager.instance().onEventV3Bundle("comment_image_button_click", dialogParams.buildBundle())
            // The dialog's activity is handed over so the picker is launched from it.
            CommentImagePickerManager.pickImage(commentDialog.activity)
        }
    }
}

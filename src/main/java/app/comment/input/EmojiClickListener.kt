/*
 * On a throttled tap, sets the owning CommentWriteDialog's state to 2, which GifClickListener
 * checks for. It does this only when a content action listener exists, and that listener must be a
 * CommentWriteDialog or the cast throws.
 */
package app.comment.input

import android.view.View
import app.comment.dialog.CommentWriteDialog
import app.common.json.ThrottledClickListener
import com.bytedance.components.comment.dialog.view.BaseCommentInputView

class EmojiClickListener (val commentInputView: BaseCommentInputView): ThrottledClickListener() {
    override fun onThrottledClick(v: View) {
        val mActionListener: ContentListener? = commentInputView.mContentActionListener
        if (mActionListener != null) {
            val commentDialog  = (mActionListener as CommentWriteDialog)
            commentDialog.state = 2
        }
    }
}

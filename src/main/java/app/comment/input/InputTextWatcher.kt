/*
 * Reacts to edits in the comment box by refreshing the publish button, sending a quality check
 * when the text length crosses a moving threshold, and readjusting the input height.
 */
package app.comment.input

import app.comment.dialog.CommentWriteDialog
import app.comment.dialog.QualitySuggestCallback
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.network.api.ICommentRetrofitApi
import com.bytedance.components.comment.service.richinput.ICommentEditTextChangeListener
import com.bytedance.ttnet.utils.RetrofitUtils

class InputTextWatcher(val inputView: BaseCommentInputView) : ICommentEditTextChangeListener {

    override fun onEditTextChanged(text: CharSequence) {
        inputView.updatePublishButton()

        // Request a quality check each time the text reaches the next length threshold
        if (text.length >= inputView.canRequestLength) {
            // The threshold moves before any request is tried, so it advances even when no request
            // is sent; for example threshold 20, interval 10: length 20 requests and sets 30,
            // length 25 does nothing, length 30 requests again.
            inputView.canRequestLength = text.length + inputView.inputInterval
            
            (inputView.mContentActionListener as CommentWriteDialog?)?.let { dialog ->
                val contentView = dialog.contentView
                if (contentView != null) {
                    val api = RetrofitUtils.createOkService("https://comment-api.example", ICommentRetrofitApi::class.java)
                    // A null comment stops only the request; the height adjustment below still
                    // runs.
                    val publishParams = contentView.getComment(dialog.dialogParams, true) ?: return@let
                    api.checkContentQuality(
                        dialog.dialogParams.groupId,
                        dialog.dialogParams.targetId,
                        publishParams.content,
                        publishParams.richSpan.text_rich_span,
                        ""
                    ).enqueue(QualitySuggestCallback(dialog))
                }
            }
        }

        inputView.adjustInputLayoutHeight()
    }
}

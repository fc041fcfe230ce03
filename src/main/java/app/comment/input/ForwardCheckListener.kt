/*
 * Saves the forward checkbox state on every toggle, logs an analytics event when the input view's
 * action listener is a CommentWriteDialog, then clears the input view.
 */
package app.comment.input

import android.content.Context
import android.os.Bundle
import android.widget.CompoundButton
import app.comment.dialog.CommentWriteDialog
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.dialog.view.BaseCommentInputView
import com.bytedance.components.comment.service.applog.CommentAppLogManager
import com.bytedance.components.comment.settings.CommentSettingsManager

/**
 * 同时转发勾选
 */
class ForwardCheckListener(val inputView: BaseCommentInputView, val context: Context) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // Saved before logging, so the state is stored even when no dialog is attached.
        CommentSettingsManager.instance().setCommentForwardCheck(isChecked)

        // 埋点
        (inputView.mContentActionListener as CommentWriteDialog?)?.let { dialog ->
            val dialogParams = dialog.dialogParams
            val eventParams = Bundle().apply {
                putLong("group_id", dialogParams.groupId)
            }

            val bundle = CommentBuryBundle.get(dialogParams.fragmentRef.get())
            val commonParams = CommentCommonDataWrapper.wrapCommonParams(bundle)
            // Bundle.putAll replaces existing keys, so common parameters and then the extra bundle
            // override earlier values with the same key.
            eventParams.putAll(commonParams)

            // Merged only when the stored value is a Bundle; any other value is ignored.
            val extraBundle = bundle.getValue("comment_event_extra_bundle")
            if (extraBundle is Bundle) {
                eventParams.putAll(extraBundle)
            }

            if (isChecked) {
                CommentAppLogManager.instance().onEventV3Bundle("comment_to_repost", eventParams)
            } else {
                CommentAppLogManager.instance().onEventV3Bundle("comment_to_repost_cancel", eventParams)
            }
        }

        // Runs whether or not an event was logged.
        inputView.clear()
    }
}

/*
 * Handles the buttons of a comment report dialog, with the mode picking the button; every branch
 * ends by cancelling the dialog, and only the copy branch reads the dialog's context and comment
 * text.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View

import app.cache.image.ShowShortToastAction
import app.cache.image.MainThreadPoster
import app.comment.report.AbstractCommentReportActivity
import app.comment.report.ProduceStartAction

// Mode 0 schedules the start action, mode 1 copies the content to the clipboard, mode 2 only closes the dialog
class CopyTextClickListener(
    val mode: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val dialog = target as AbstractCommentReportActivity
                // The start action is posted with a 100 ms delay before cancel() runs, so it
                // executes after cancel() has already returned.
                MainThreadPoster.postFunctionDelayedAlt(ProduceStartAction(dialog), 100L)
                (target as AbstractCommentReportActivity).cancel()
            }
            1 -> {
                val dialog = target as AbstractCommentReportActivity
                val context: Context = dialog.context
                val content = dialog.commentEntity.text
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the clip carries a null
                // label and the comment text.
                val manager = context.getSystemService("clipboard") as ClipboardManager
                manager.setPrimaryClip(ClipData.newPlainText(null, content))
                // Only report success when the clipboard really holds the copied text
                var copied = false
                if (manager.hasPrimaryClip()) {
                    val primaryClip = manager.primaryClip
                    if (primaryClip != null && primaryClip.itemCount > 0) {
                        val item = primaryClip.getItemAt(0)
                        // Success needs a primary clip with at least one item, and that first
                        // item's text must equal the comment text; any other clip content leaves
                        // copied false.
                        copied = TextUtils.equals(item.text.toString(), content)
                    }
                }
                // The toast is posted only on success, but the dialog is cancelled either way.
                if (copied) {
                    val text = "\u5df2\u590d\u5236"
                    if (text.isBlank()) {
                        throw RuntimeException("toast text must not be blank")
                    }
                    MainThreadPoster.post(ShowShortToastAction(text))
                }
                (target as AbstractCommentReportActivity).cancel()
            }
            2 -> (target as AbstractCommentReportActivity).cancel()
            else -> throw NullPointerException()
        }
    }
}

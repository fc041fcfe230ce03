/*
 * Reacts to every edit of the composer's text. While collapsed, it drops the resize button to the
 * bottom once the text wraps past one line. It then resizes the bar after layout and enables the
 * produce button only for text that is not blank.
 */
package app.comment.produce.view

import android.text.Editable
import android.view.Gravity
import android.widget.LinearLayout
import android.text.TextWatcher

class CommentTextWatcher(private val commentView: CommentProduceView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val editor = commentView.commentEditor
        if (!editor.expanded) {
            val lp = editor.resizeButton.layoutParams as LinearLayout.LayoutParams
            lp.gravity = if (editor.editText.lineCount > 1) Gravity.BOTTOM else Gravity.CENTER_VERTICAL
            editor.resizeButton.layoutParams = lp
        }

        // Posted so it runs after the EditText has laid out the edit and lineCount counts the new
        // lines.
        editor.post { commentView.updateHeightByLineCount() }
        commentView.produceButton.setEnable(s.toString().isNotBlank())
    }
}

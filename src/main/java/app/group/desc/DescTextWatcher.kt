/*
 * Sends every edit of the description field to the view's listener. Once the text's
 * getStandardLength exceeds the view's maxLength, it cuts the text at getLastStandardCharIndex,
 * moves the cursor to the end and calls onLimitExceeded.
 */
package app.group.desc

import android.text.Editable
import android.text.TextWatcher
import app.community.util.getLastStandardCharIndex
import app.community.util.getStandardLength

class DescTextWatcher(
    private val container: GroupDescView.DescEditContainer,
    private val view: GroupDescView,
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        view.listener.onDescChanged(text.toString())
    }

    override fun afterTextChanged(text: Editable?) {
        // Cut the text back to the limit and keep the cursor at the end
        if (text?.toString()?.getStandardLength()!! > view.maxLength) {
            // Changing the Editable here runs the watcher again. So onDescChanged also receives
            // the shortened text, and the length check repeats on the result.
            text.delete(text.toString().getLastStandardCharIndex(), text.length)
            container.groupDescEdit.setSelection(text.toString().length)
            view.listener.onLimitExceeded()
        }
    }
}

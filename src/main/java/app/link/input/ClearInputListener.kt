/*
 * Clears the link field on click, which also fires its text watchers.
 */
package app.link.input

import android.view.View

class ClearInputListener(
    private val linkInputView : LinkInputView
) : View.OnClickListener {
    override fun onClick(v : View) {
        linkInputView.linkInputEditText.setText("")
    }
}

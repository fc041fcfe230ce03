/*
 * Watches the code field: each change that leaves non-blank text notifies the listener's
 * onInputChanged, and the delete icon is shown or hidden to match whether the text is blank.
 */
package app.nav.view.countdown

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class InputTextWatcher(val inputView: VerifyCodeInputView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the field, for example with the delete icon, does not notify the listener.
        if (s?.isNotBlank() == true) {
            inputView.listener.onInputChanged()
        }
        inputView.deleteCodeIcon.visibility = if (s.toString().isBlank()) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {}
}

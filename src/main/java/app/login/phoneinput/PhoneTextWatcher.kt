/*
 * Runs on each edit of the phone field. It passes the whole new text to the view's callback, then
 * shows the clear icon for non-blank text whether or not the field has focus.
 */
package app.login.phoneinput

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PhoneTextWatcher(phoneInputView: PhoneInputView) : TextWatcher {
    private val phoneInputView = phoneInputView
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null) {
            phoneInputView.callback.onPhoneChanged(s.toString())
            phoneInputView.deleteIcon.visibility =
                    if(s.toString().isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}

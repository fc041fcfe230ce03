/*
 * Focus handler that shows the clear icon only while the phone field is focused and holds
 * non-blank text.
 */
package app.login.phoneinput

import android.view.View
import android.widget.TextView

class FocusChangeListener(phoneInputView: PhoneInputView): View.OnFocusChangeListener {
    private val phoneInputView = phoneInputView
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        phoneInputView.deleteIcon.visibility =
            if (hasFocus && (v as TextView).text.isNotBlank()) View.VISIBLE else View.GONE
    }

}

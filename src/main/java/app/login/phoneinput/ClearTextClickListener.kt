/*
 * Click handler that empties the phone field. The resulting text change then also reaches
 * PhoneTextWatcher.
 */
package app.login.phoneinput

import android.view.View

class ClearTextClickListener(phoneInputView: PhoneInputView) : View.OnClickListener {
    private val phoneInputView = phoneInputView
    override fun onClick(v: View?) {
        phoneInputView.editText.setText("")
    }

}

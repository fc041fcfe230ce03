/*
 * Shows the input view's delete icon only while the field has focus and non-blank text, and sets
 * it to GONE otherwise.
 */
package app.nav.view.countdown

import android.view.View
import android.widget.TextView

class DeleteIconFocusListener(val inputView: VerifyCodeInputView) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        inputView.deleteCodeIcon.visibility =
            if (hasFocus && (view as TextView).text.isNotBlank()) View.VISIBLE
            else View.GONE
    }
}

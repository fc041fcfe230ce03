/*
 * Click handler that empties the input view's edit text; the delete icon uses it.
 */
package app.nav.view.countdown

import android.view.View

class ClearTextListener(val inputView: VerifyCodeInputView) : View.OnClickListener {
    override fun onClick(v: View?) {
        inputView.editText.setText("")
    }
}

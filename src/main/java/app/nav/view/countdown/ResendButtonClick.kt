/*
 * A view-click function that forwards any click to the listener's onResendRequested.
 */
package app.nav.view.countdown

import android.view.View

class ResendButtonClick(val inputView: VerifyCodeInputView) : (View) -> Unit {
    override fun invoke(it: View) {
        inputView.listener.onResendRequested()
    }
}

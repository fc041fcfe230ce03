/*
 * Click action that asks the dialog's callback to open another login. The clicked view is ignored.
 */
package app.invite.dialog.listeners

import android.view.View

class CloseClickAction(private val dialog: PhoneLoginLayout) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.callback.openOtherLogin()
    }
}

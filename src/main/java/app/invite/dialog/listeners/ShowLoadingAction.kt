/*
 * Click action that reports a login tap as ready by passing true to onLoginClick.
 */
package app.invite.dialog.listeners

import android.view.View

class ShowLoadingAction(private val dialog: PhoneLoginLayout) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.callback.onLoginClick(true)
    }
}

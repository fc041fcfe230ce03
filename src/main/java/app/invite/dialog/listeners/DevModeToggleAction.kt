/*
 * Callback that opens the developer tools with the login layout's context.
 */
package app.invite.dialog.listeners

import router.NavigationHelper

class DevModeToggleAction(private val dialog: PhoneLoginLayout) : () -> Unit {

    override fun invoke() {
        NavigationHelper.openDevTools(dialog.context)
    }

}

package app.invite.dialog.listeners

/**
 * No-argument counterpart of ShowLoadingAction: a tap on the disabled button reports "not ready".
 */
class HideLoadingAction(private val dialog: PhoneLoginLayout) : () -> Unit {

    override fun invoke() {
        dialog.callback.onLoginClick(false)
    }
}

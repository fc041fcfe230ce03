package app.invite.dialog.listeners

/**
 * No-argument counterpart of ShowLoadingAction; hides the same loading indicator.
 */
class HideLoadingAction(private val dialog: PhoneLoginLayout) : () -> Unit {

    override fun invoke() {
        dialog.callback.setLoadingVisible(false)
    }
}

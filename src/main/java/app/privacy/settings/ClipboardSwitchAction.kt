/*
 * Handles a clipboard switch change by copying the state onto its settings row and saving the
 * permit.
 */
package app.privacy.settings

import account.login.UserService
import app.ui.button.SwitchView

internal class ClipboardSwitchAction(private val settingsView: PrivacySettingsView) :
    (SwitchView.SwitchState) -> Unit {

    override fun invoke(state: SwitchView.SwitchState) {
        settingsView.clipboardSwitchItem.setState(state)
        // OFF_TO_ON saves true, and every other state saves false.
        UserService.getInstance().saveClipBoardPermit(state == SwitchView.SwitchState.OFF_TO_ON)
    }
}

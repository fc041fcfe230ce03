/*
 * Handles the pre-upload switch by copying the state onto its settings row and storing it.
 */
package app.privacy.settings

import account.login.UserManagerImpl
import app.ui.button.SwitchView

internal class PreUploadSwitchAction(private val settingsView: PrivacySettingsView) : (SwitchView.SwitchState) -> Unit {
    override fun invoke(state: SwitchView.SwitchState) {
        settingsView.preUploadSwitchItem.setState(state)
        // OFF_TO_ON stores true, and every other state stores false.
        UserManagerImpl.saveTorresPrepareUploadSwitch(state == SwitchView.SwitchState.OFF_TO_ON)
    }
}

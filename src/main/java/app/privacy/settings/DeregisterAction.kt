/*
 * A click action that opens the account deregistration page through NavigationHelper using the
 * settings view's context. The clicked view is unused.
 */
package app.privacy.settings

import android.view.View
import router.NavigationHelper

internal class DeregisterAction(private val settingsView: PrivacySettingsView) : (View) -> Unit {
    override fun invoke(view: View) {
        NavigationHelper.openWebPage(
            settingsView.context,
            "账号注销",
            " https://mobile.service.example/deregister/",
            false
        )
    }
}

/*
 * A click action that starts InfoCollectActivity with an explicit Intent built from the settings
 * view's context. The clicked view is not used.
 */
package app.privacy.settings

import android.content.Intent
import android.view.View
import com.android.community.supreme.business.ui.user.profile.privateaudit.infocollect.InfoCollectActivity

internal class InfoCollectAction(private val settingsView: PrivacySettingsView) : (View) -> Unit {
    override fun invoke(view: View) {
        settingsView.context.startActivity(
            Intent(
                settingsView.context,
                InfoCollectActivity::class.java
            )
        )
    }
}

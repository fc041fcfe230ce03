/*
 * A click action that opens the personal information collection list page through
 * NavigationHelper, with true as the last argument.
 */
package app.privacy.settings

import android.view.View
import router.NavigationHelper

internal class PrivacyListAction(private val settingsView: PrivacySettingsView) : (View) -> Unit {
    override fun invoke(view: View) {
        NavigationHelper.openWebPage(
            settingsView.context,
            "个人信息收集清单",
            "https://cdn3.static.example/obj/docs/G/personal_info.html?theme=g_white",
            true
        )
    }
}

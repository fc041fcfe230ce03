/*
 * A click action that opens the information management guide page through NavigationHelper,
 * passing true as the last argument.
 */
package app.privacy.settings

import android.view.View
import router.NavigationHelper

internal class InfoManageGuideAction(private val settingsView: PrivacySettingsView) : (View) -> Unit {
    override fun invoke(view: View) {
        NavigationHelper.openWebPage(
            settingsView.context,
            "信息管理指引",
            "https://cdn26.static.example/obj/docs/G/info_manage.html?theme=g_white",
            true
        )
    }
}

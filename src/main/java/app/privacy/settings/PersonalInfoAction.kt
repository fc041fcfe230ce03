/*
 * A click action that opens the personal information lookup and management page through
 * NavigationHelper. The clicked view is unused.
 */
package app.privacy.settings

import android.view.View
import router.NavigationHelper

internal class PersonalInfoAction(private val settingsView: PrivacySettingsView) : (View) -> Unit {
    override fun invoke(view: View) {
        NavigationHelper.openWebPage(
            settingsView.context,
            "个人信息查阅与管理",
            " https://mobile.service.example/ucenter_web/personal_information/information",
            false
        )
    }
}

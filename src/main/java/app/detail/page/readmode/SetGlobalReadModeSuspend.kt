/*
 * Reports the global read-mode user setting to the server, as the enable status when enable is
 * true and otherwise as the unable status.
 */
package app.detail.page.readmode

import app.group.list.GroupRemoteApi
import com.android.community.supreme.generated.Event

internal suspend fun setGlobalReadMode(enable: Boolean) {
    val status = if (enable) {
        Event.UserSettingStatus.SettingStatusEnable
    } else {
        Event.UserSettingStatus.SettingStatusUnable
    }
    GroupRemoteApi.reportUserSetting(Event.UserSettingType.GlobalReadMode, status)
}

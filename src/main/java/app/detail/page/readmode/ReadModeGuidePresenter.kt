/*
 * Fetches the user's status on the IO dispatcher and reports whether the read-mode guide setting
 * is enabled, treating any unsuccessful fetch as disabled.
 */
package app.detail.page.readmode

import account.login.UserService
import app.async.AsyncResult
import app.feed.detail.PostDetailPresenter
import app.mvp.base.MvpContext
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadModeGuidePresenter(mvpContext: MvpContext) : PostDetailPresenter(mvpContext) {

    suspend fun isReadModeGuideEnabled(): Boolean {
        val response = withContext(Dispatchers.IO) {
            UserService.instance.module.fetchUserStatus()
        }
        return if (response is AsyncResult.Success) {
            // A successful payload is cast to the status response, and the loop returns on the
            // first matching entry, so duplicate entries make no difference.
            for (status in (response.data as CommonApi.CheckUserStatusResponse).userSettingsList) {
                if (status.userSettingType == Event.UserSettingType.ReadModeGuide && status.userSettingStatus == Event.UserSettingStatus.SettingStatusEnable) {
                    return true
                }
            }
            // Reached when no entry matches, including when the settings list is empty.
            false
        } else {
            false
        }
    }
}

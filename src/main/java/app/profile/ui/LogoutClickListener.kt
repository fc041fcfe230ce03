/*
 * Handles the logout confirmation: on success it opens the login page and later finishes the other
 * activities, and on failure it toasts the returned message.
 */
package app.profile.ui

import app.util2.toast

import account.login.UserService
import android.view.View
import app.cache.image.MainThreadPoster
import router.NavigationHelper

class LogoutClickListener(private val header: ProfileHeader) : View.OnClickListener {
    override fun onClick(v: View) {
        UserService.logout {
            if (it.isSuccess()) {
                NavigationHelper.openPage(
                    header.context,
                    NavigationHelper.LOGIN_PAGE,
                    source = "logout"
                )
                // The sweep runs 200 ms later and spares login activities, so the login page just
                // requested is kept.
                MainThreadPoster.postDelayed(FinishNonLoginActivities, 200L)
            } else {
                val text = it.message
                // A failure with a blank message shows no toast instead of an empty one.
                if (text.isNotBlank()) {
                    toast(text)
                }
            }
        }
    }
}

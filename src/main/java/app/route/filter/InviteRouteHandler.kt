/*
 * Route filter that lets registered users pass at once and sends everyone else through
 * NavigationHelper.jump. Privacy prefs are refreshed before the check. Any page reported to
 * listenActivity cancels the filter. Finishing a page is posted to the main thread with a delay of
 * 100.
 */
package app.route.filter

import account.login.UserService
import app.cache.image.MainThreadPoster
import app.feed.privacy.PrivacyPrefs
import app.router.BaseRouteFilter
import router.NavigationHelper
import app.router.ObservablePage
import app.router.Route
import app.toolkit.log.Logger2

class InviteRouteHandler : BaseRouteFilter() {

    override fun doFilter(route: Route) {
        val userInfo = UserService.userInfo
        Logger2.e("sc_start_up", "doFilter# invited: ${userInfo.isRegistered}")
        PrivacyPrefs.refresh()
        if (userInfo.isRegistered) {
            completeFilter()
            return
        }
        NavigationHelper.jump(route.context)
    }

    override fun finishActivity(activity: ObservablePage) {
        MainThreadPoster.postFunctionDelayedAlt({ super.finishActivity(activity) }, 100)
    }

    override fun listenActivity(activity: ObservablePage) {
        cancelFilter()
    }
}

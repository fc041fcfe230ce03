/*
 * Sends users without a complete profile, who have not chosen to skip registration, to
 * registration and holds the chain there. Everyone else passes straight through.
 */
package app.route.filter

import account.login.LoginStatusManager
import app.community.util.toActivity
import app.router.BaseRouteFilter
import app.router.ObservablePage
import app.router.Route
import app.toolkit.log.Logger2
import router.NavigationHelper

class LoginRedirectFilter : BaseRouteFilter()  {

  override fun doFilter(route: Route) {
    val userInfo = LoginStatusManager.userInfo
    Logger2.e("sc_start_up", "doFilter# registered: ${userInfo.isCompleteProfile}, jumpRegister: ${userInfo.jumpRegister}")
    // This branch returns without completing, so the chain waits until listenActivity cancels the
    // filter.
    if (!userInfo.isCompleteProfile && !userInfo.jumpRegister) {
      NavigationHelper.openRegister(route.context)
      // route.context must convert to an Activity here, or the assertion throws.
      val host = route.context.toActivity()!!
      host.overridePendingTransition(0, 0)
      return
    }
    completeFilter()
  }

  override fun listenActivity(activity: ObservablePage) {
    cancelFilter()
  }


}

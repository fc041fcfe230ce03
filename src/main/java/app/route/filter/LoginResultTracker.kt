/*
 * Reports a login_result event the first time each completed-profile user passes through, then
 * always completes the filter. The last reported uid lives in the companion, so all instances
 * share it. A logout event resets it, so the next login reports again, even for the same uid.
 */
package app.route.filter

import com.android.community.supreme.common.event.LoginEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import account.login.LoginStatusManager
import app.router.BaseRouteFilter
import app.router.Route
import app.toolkit.log.Logger2
import app.util2.reportEventWithJson
import org.json.JSONObject

class LoginResultTracker : BaseRouteFilter() {

  companion object {

    /**
     * A value of -1 means nothing has been reported since startup or the last logout.
     */
    private var lastUploadUid = -1L

    init {
      // Registers the companion with the bus once, when the class is initialized, so onLogout
      // receives events.
      MessageBus.getInstance().register(this)
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onLogout(ev: LoginEvent) {
      if (!ev.isLogin) {
        lastUploadUid = -1
      }
    }
  }

  override fun doFilter(route: Route) {
    val mgr = LoginStatusManager
    val userInfo = mgr.userInfo
    Logger2.e("sc_start_up", "doFilter# registered: ${userInfo.isCompleteProfile}, lastUploadUId: ${userInfo.userId}")
    // Repeated routes for the same uid skip reporting.
    if (userInfo.isCompleteProfile && (lastUploadUid != userInfo.userId)) {
      lastUploadUid = userInfo.userId

      val icode = userInfo.extraInfo
      val exists = mgr.userInfo.isRegistered
      // The user is "old" only when extraInfo is blank and isRegistered is true. For example,
      // blank and registered gives "old", while a non-blank code gives "new".
      val userType = if (icode.isBlank() && exists) "old" else "new"
      val loginType = mgr.userInfo.loginType.getType()

      val event = JSONObject()
          .apply {
            put("login_type", loginType)
            put("user_type", userType)
            if (icode.isNotBlank()) {
              put("icode", icode)
            }
          }
          .also {
            it.put("result_code", 0)
            // Paths beginning with opml additionally mark the origin as third_part.
            if (route.path.startsWith("opml")) {
              it.put("origin", "third_part")
            }
          }
      "login_result".reportEventWithJson(event)
    }
    completeFilter()
  }


}

/*
 * Ensures the main screen exists under whatever the route opens. If a MainActivity is already
 * tracked, or the route itself targets main/main_feed, the filter completes untouched. Otherwise
 * it starts MainActivity from the route's context and then completes.
 */
package app.route.filter

import android.content.Intent
import app.activity.ActivityMonitor
import app.router.BaseRouteFilter
import app.router.ObservablePage
import app.router.Route
import app.toolkit.log.Logger2
import com.android.community.supreme.business.ui.main.MainActivity

class MainRedirectFilter : BaseRouteFilter() {

  override fun doFilter(route: Route) {
    val activities = ActivityMonitor.activities.also {
      // Logs how many activities are currently tracked.
      Logger2.e("sc_start_up", it.size.toString())
    }
    // Main activity already exists.
    val hasMainActivity = activities.any { it is MainActivity }
    if (hasMainActivity) {
      Logger2.e("sc_start_up", "doFilter# main already exist, finish filter")
      completeFilter()
      return
    }
    // The route already leads to main, no need to change it.
    if (route.path == "main/main_feed") {
      Logger2.e("sc_start_up", "doFilter# to main, finish filter")
      completeFilter()
      return
    }
    // Launch main activity first, then finish the filter.
    val intent = Intent(route.context, MainActivity::class.java)
    // The filter completes right after starting MainActivity, without waiting for it to appear.
    route.context.startActivity(intent)
    Logger2.e("sc_start_up", "doFilter# launch main activity")
    completeFilter()
  }

  /**
   * An observed page cancels this filter.
   */
  override fun listenActivity(activity: ObservablePage) {
    cancelFilter()
  }

  override fun finishActivity(activity: ObservablePage) {
  }
}

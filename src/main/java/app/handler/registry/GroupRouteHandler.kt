/*
 * Handles route URLs that carry a numeric groupID. If the group is found in the local profile
 * store and allowSwitchGroup is 1, it switches to that group; otherwise it opens a group preview
 * page. For such URLs, matches returns true once it has navigated, and false for any other URL.
 */
package app.handler.registry

import android.net.Uri
import com.android.community.supreme.business.ui.main.MainActivity
import com.android.community.supreme.common.event.SwitchTabEvent
import com.ss.android.messagebus.MessageBus
import account.login.LoginStatusManager
import app.activity.ActivityMonitor
import app.router.Route
import app.toolkit.log.Logger2
import router.NavigationHelper

class GroupRouteHandler : EventMatcher {

  override fun matches(route: Route): Boolean {
    val uri = Uri.parse(route.url)
    // Handle group url
    val groupId = uri.getQueryParameter("groupID")?.toLongOrNull() ?: -1
    val groupSwitch = uri.getQueryParameter("allowSwitchGroup")?.toIntOrNull() ?: 0
    if (groupId != -1L) {
      val mgr = LoginStatusManager
      val targetGroup = mgr.profileStore.findGroupById(groupId)
      Logger2.e("sc_start_up", "doFilter# GroupFeedHandler handle url, url = $uri, groupId = $groupId, allowSwitchGroup = $groupSwitch")
      // An unknown group, or any allowSwitchGroup other than 1 (a missing value parses to 0),
      // falls through to the preview page.
      if (targetGroup != null && groupSwitch == 1) {
        val appContext = route.context
        // 切换圈子
        mgr.profileStore.switchToGroup(targetGroup)
        // With a main screen already alive, the code switches its tab and finishes every other
        // unfinished activity, newest first; otherwise it opens the main feed fresh.
        if (ActivityMonitor.hasMainActivity()) {
          MessageBus.getInstance().post(SwitchTabEvent("识区"))
          // 关闭识区之外的Activity
          ActivityMonitor.activities.asReversed()
              .forEach { if (it !is MainActivity && !it.isFinishing) it.finish() }
        } else {
          NavigationHelper.openMainFeed(appContext)
        }
      } else {
        val appContext = route.context
        val fromPage = uri.getQueryParameter("from") ?: ""
        NavigationHelper.createRequest(appContext, "group/group_preview", fromPage)
            .apply {
              extras.putLong("groupid", uri.getQueryParameter("groupID")?.toLongOrNull() ?: -1)
              // The rank is shifted down by one, so show_rank=3 stores 2. A missing or non-numeric
              // value stores -1.
              extras.putInt("show_rank", uri.getQueryParameter("show_rank")?.toIntOrNull()?.minus(1) ?: -1)
              extras.putInt("slide_show_rank", uri.getQueryParameter("slide_show_rank")?.toIntOrNull() ?: -1)
              extras.putString("position", uri.getQueryParameter("position") ?: "")
              extras.putString("category_name", "推荐")
            }
            .open(null)
      }
      return true
    }
    return false
  }
}

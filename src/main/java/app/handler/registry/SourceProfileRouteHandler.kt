/*
 * Claims routes whose URL has a numeric sourceID and opens that source's profile with fixed
 * defaults. Otherwise it returns false.
 */
package app.handler.registry

import android.net.Uri
import app.router.Route
import app.toolkit.log.Logger2
import router.NavigationHelper

class SourceProfileRouteHandler : EventMatcher {

  override fun matches(route: Route): Boolean {
    val uri = Uri.parse(route.url)
    // Handle source profile url
    val sourceId = uri.getQueryParameter("sourceID")?.toLongOrNull() ?: -1
    // A missing, non-numeric or literal -1 sourceID all end up as -1 and are declined.
    if (sourceId != -1L) {
      Logger2.e("sc_start_up", "doFilter# SourceProfileUrlHandler handle url, url = $uri, sourceId = $sourceId")
      NavigationHelper.openSourceProfile(
          route.context,
          sourceId,
          position = 0,
          groupId = -1,
          isGroupTask = false,
          guestStyle = false
      )
      return true
    }
    return false
  }


}

/*
 * Claims any route whose URL has a non-empty url query parameter and opens that value as a web
 * page; otherwise it declines the route.
 */
package app.handler.registry

import android.net.Uri
import android.text.TextUtils
import app.router.Route
import app.toolkit.log.Logger2
import router.NavigationHelper

class H5RouteHandler : EventMatcher {

  override fun matches(route: Route): Boolean {
    val uri = Uri.parse(route.url)
    // Handle h5 url
    val h5 = uri.getQueryParameter("url")
    if (!TextUtils.isEmpty(h5)) {
      Logger2.e("sc_start_up", "doFilter# H5Handler handle url, url = $uri, h5 = $h5")
      // The non-null assertion holds because isEmpty also rejects null.
      NavigationHelper.openWebPage(route.context, "", h5!!, true)
      return true
    }
    return false
  }
}

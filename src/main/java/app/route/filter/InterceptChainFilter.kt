/*
 * Looks up the handler registered for the route's path and lets it try the route. A claimed route
 * hands control to mFilterChain.begin(); a missing handler or a false result completes this
 * filter.
 */
package app.route.filter

import app.handler.registry.HandlerRegistry
import app.router.BaseRouteFilter
import app.router.Route
import app.toolkit.log.Logger2

class InterceptChainFilter : BaseRouteFilter() {

  override fun doFilter(route: Route) {
    val matcher = HandlerRegistry.handlers[route.path]
    if (matcher?.matches(route) == true) {
      Logger2.e("sc_start_up", "doFilter# finishChainByIntercept, route.path = ${route.path}")
      mFilterChain.begin()
    } else {
      Logger2.e("sc_start_up", "doFilter# finishFilter, route.path = ${route.path}")
      completeFilter()
    }
  }
}

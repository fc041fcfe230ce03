/*
 * Builds a RouteInfo pattern from each Uri it is given, with one query list and target class
 * reused for every route it creates.
 */
package app.belvorix.router.match

import android.net.Uri

class UriToRouteInfo(private val query: List<String>,
                     private val targetClass: Class<*>) : (Uri) -> RouteInfo {
    override fun invoke(uri: Uri): RouteInfo {
        // a missing or empty part matches anything
        return RouteInfo(
            uri.scheme.orEmpty().ifEmpty { "*" },
            uri.host.orEmpty().ifEmpty { "*" },
            uri.path.orEmpty().ifEmpty { "*" },
            query, targetClass
        )
    }
}

/*
 * Loads only http and https URLs. It parses the request url, seeds a base info with that uri and a
 * RouteMatch with code 50, and hands both to the shared ResourceResolver; other schemes return
 * null.
 */
package app.resource.resolve.http

import android.net.Uri
import app.resource.resolve.ResourceResolver
import loader.request.FallbackInfo
import loader.request.LynxResourceRequest
import loader.request.RouteMatch
import valbera.core.callbacks.ResourceLoader

class HttpResourceFetcher : ResourceLoader {
    override fun loadResource(option: LynxResourceRequest): FallbackInfo? {
        val routeResolver: ResourceResolver = ResourceResolver.instance
        val uri: Uri = Uri.parse(option.url)
        return if (uri.scheme == "http" || uri.scheme == "https") {
            val baseResourceInfo = FallbackInfo()
            baseResourceInfo.uri = uri
            val routeMatch = RouteMatch()
            routeMatch.resultCode = 50
            routeResolver.resolve(option, baseResourceInfo, routeMatch)
        } else null
    }
}

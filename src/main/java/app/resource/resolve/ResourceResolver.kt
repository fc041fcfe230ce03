/*
 * Resolves a Lynx resource request by working through its queue of loader ways, one way per call.
 * Each call polls one way. "gecko" looks for a file under the request's root directory, and
 * "assets" builds a built-in asset URI; both run through the callback given to
 * AppHelper.matchRoutePattern. A result that is still a RouteMatch moves resolution on to the next
 * way, an unknown way records error 51 and also moves on, and an empty queue returns the
 * RouteMatch passed in. baseResourceInfo is shared across the recursion and supplies the uri and
 * fallback reason copied into results.
 */
package app.resource.resolve

import android.text.TextUtils
import app.eventlog.AppHelper
import app.util2.StringLogUtils
import loader.request.FallbackInfo
import loader.request.LynxResourceRequest
import loader.request.RouteMatch
import loader.request.UriRoute
import java.io.File
import java.util.Locale

class ResourceResolver {
    /**
     * Recurses once per queued way, so depth is bounded by the queue length. The queue is drained
     * as a side effect, so a second call with the same request finds it empty and returns
     * routeMatch directly.
     */
    fun resolve(
        option: LynxResourceRequest,
        baseResourceInfo: FallbackInfo,
        routeMatch: RouteMatch
    ): FallbackInfo {
        // Terminal case: no ways are left, so the latest carried RouteMatch is the answer. That is
        // either the caller's initial one or the last error or continuation.
        if (option.ways.isEmpty()) {
            return routeMatch
        }
        val rawWay: String? = option.ways.poll()
        // Normalizes case and whitespace, so " Gecko " matches "gecko". A null or failing value
        // becomes null and falls through to the unknown-way branch.
        val way: String? = try {
            rawWay
                ?.trim()
                ?.lowercase(Locale.US)
        } catch (throwable: Throwable) {
            null
        }
        var resultInfo: FallbackInfo = routeMatch
        if (way == "gecko" || way == "assets") {
            // The loader is picked by the normalized way
            if (way == "gecko") {
                // Reset so that if matchRoutePattern never invokes the callback, an empty
                // FallbackInfo is returned rather than the incoming RouteMatch.
                resultInfo = FallbackInfo()
                try {
                    // The callback receives the matched channel, the path and whether fallback is
                    // allowed. It writes its outcome into resultInfo, which is inspected after the
                    // call.
                    AppHelper.matchRoutePattern(
                        { channel, path, needFallback ->
                            if (needFallback) {
                                val autoRootDir: String? = option.rootDir
                                // Without a root directory no local path can be built, so error 55
                                // is recorded against the base info.
                                if (TextUtils.isEmpty(autoRootDir)) {
                                    resultInfo =
                                        AppHelper.markResourceError(
                                            55,
                                            baseResourceInfo
                                        )
                                } else {
                                    // Adds a trailing slash when missing, e.g. "/data/res" becomes
                                    // "/data/res/" while "/data/res/" is kept.
                                    val root: String = if (autoRootDir!!.endsWith("/")) {
                                        autoRootDir
                                    } else {
                                        StringLogUtils.concatStringChar(
                                            autoRootDir,
                                            '/'
                                        )
                                    }
                                    val uriPath: String
                                    // The path is built from the root, the request channel (only
                                    // when offline is enabled), File.separator and the matched
                                    // path, in that order.
                                    if (option.offlineEnabled) {
                                        uriPath = StringLogUtils.buildTwoStrings(
                                            StringLogUtils.newBuilder(root).append(option.channel),
                                            File.separator,
                                            path
                                        )
                                    } else {
                                        uriPath = StringLogUtils.buildTwoStrings(
                                            StringLogUtils.newBuilder(root),
                                            File.separator,
                                            path
                                        )
                                    }
                                    // Existence is checked before readiness, so a missing file
                                    // reports 57 even if the source is also not ready. A route is
                                    // built only when both checks pass.
                                    if (!StringLogUtils.fileExists(uriPath)) {
                                        resultInfo = AppHelper.markResourceError(57, baseResourceInfo)
                                    } else if (!option.sourceChecker.isSourceReady(
                                            option.rootDir, channel, option.channel, option.offlineEnabled
                                        )
                                    ) {
                                        resultInfo = AppHelper.markResourceError(56, baseResourceInfo)
                                    } else {
                                        // The success result copies the base uri and accumulated
                                        // fallback reason, adds the absolute file uri and tags the
                                        // query "GECKO".
                                        val tmpInfo = UriRoute()
                                        tmpInfo.fallbackReason = baseResourceInfo.fallbackReason
                                        tmpInfo.uri = baseResourceInfo.uri
                                        tmpInfo.uri2 = AppHelper.buildAbsoluteUri(uriPath)
                                        tmpInfo.path = uriPath
                                        tmpInfo.query = "GECKO"
                                        resultInfo = tmpInfo
                                    }
                                }
                            } else {
                                // A match without fallback permission is recorded as error 54.
                                resultInfo = AppHelper.markResourceError(54, baseResourceInfo)
                            }
                            Unit
                        },
                        option
                    )
                } catch (e: Exception) {
                    // Any exception thrown while matching becomes error 53 instead of propagating.
                    resultInfo = AppHelper.markResourceError(53, baseResourceInfo)
                }
                // A RouteMatch here means this way did not settle the request, so the next queued
                // way is tried with it as the carried result.
                if (resultInfo is RouteMatch) {
                    return resolve(option, baseResourceInfo, resultInfo as RouteMatch)
                }
            } else {
                if (way == "assets") {
                    resultInfo = FallbackInfo()
                    try {
                        AppHelper.matchRoutePattern(
                            { channel, path, needFallback ->
                                if (needFallback) {
                                    // Assets need no file or readiness check: the matched path
                                    // becomes a built-in asset uri tagged "BUILTIN".
                                    val tmpInfo =
                                        UriRoute()
                                    tmpInfo.fallbackReason = baseResourceInfo.fallbackReason
                                    tmpInfo.uri = baseResourceInfo.uri
                                    tmpInfo.uri2 = AppHelper.buildAssetUri(path)
                                    tmpInfo.path = path
                                    tmpInfo.query = "BUILTIN"
                                    resultInfo = tmpInfo
                                } else {
                                    resultInfo = AppHelper.markResourceError(
                                        54,
                                        baseResourceInfo
                                    )
                                }
                                Unit
                            },
                            option
                        )
                    } catch (e2: Exception) {
                        resultInfo = AppHelper.markResourceError(
                            53,
                            baseResourceInfo
                        )
                    }
                    // Same continuation rule as in the gecko branch.
                    if (resultInfo is RouteMatch) {
                        return resolve(option, baseResourceInfo, resultInfo as RouteMatch)
                    }
                }
            }
            // Reached when the loader produced a final, non-RouteMatch result.
            return resultInfo
        }
        // Unknown way: record error 51 and go on with the next queued way
        baseResourceInfo.fallbackReason = baseResourceInfo.fallbackReason + "_errorCode51"
        // The suffix appended above mutates the shared base, so later results copied from it carry
        // "_errorCode51". For example, ways ["foo", "assets"] yield a BUILTIN route whose
        // fallbackReason ends in that suffix.
        val errorInfo = RouteMatch()
        errorInfo.resultCode = 51
        errorInfo.withFallbackReason(baseResourceInfo.fallbackReason)
        // Recursion goes on with this error as the carried RouteMatch, which is returned as is if
        // no ways remain.
        return resolve(option, baseResourceInfo, errorInfo)
    }

    companion object {
        /**
         * ResourceResolver keeps no fields, so one shared instance serves callers such as
         * HttpResourceFetcher.
         */
        val instance: ResourceResolver = ResourceResolver()
    }
}

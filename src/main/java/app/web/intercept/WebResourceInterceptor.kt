/*
 * Serves WebView requests whose path starts with /feoffline/ from registered local loaders.
 * Loaders are tried in list order, and the first one that returns a stream wins. Its response gets
 * a MIME type chosen by file extension and a wildcard CORS header. Null is returned when the path
 * does not match or no loader yields a stream.
 */
package app.web.intercept

import android.net.Uri
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.toolkit.log.Logger2
import app.web.intercept.resource.ResourceLoader
import java.io.FileNotFoundException
import java.io.InputStream

object WebResourceInterceptor {

    private const val TAG = "WebResourceInterceptor"

    /**
     * Shared and mutable; the order of registration sets which loader is asked first.
     */
    val interceptors: MutableList<ResourceLoader> = mutableListOf()

    @JvmStatic
    fun interceptRequest(webView: WebView, url: String): WebResourceResponse? {
        val path = Uri.parse(url).path ?: return null
        /**
         * 若不是feoffline的path，不拦截
         */
        if (!path.startsWith("/feoffline/")) return null
        // 去掉"/feoffline/"前缀
        val realPath = path.substring(11)
        // realPath drops the 11 characters of /feoffline/, so /feoffline/app/main.js becomes
        // app/main.js, and every loader gets that same relative path.
        interceptors.forEach { interceptor ->
            var response: WebResourceResponse?
            val mimeType = when {
                // Extensions are matched case-sensitively, so .PNG gets the empty type.
                realPath.endsWith(".js") -> {
                    "application/x-javascript"
                }

                realPath.endsWith(".css") -> {
                    "text/css"
                }

                realPath.endsWith(".html") -> {
                    "text/html"
                }

                realPath.endsWith(".ico") -> {
                    "image/x-icon"
                }

                realPath.endsWith(".jpeg") || realPath.endsWith(".jpg") -> {
                    "image/jpeg"
                }

                realPath.endsWith(".png") -> {
                    "image/png"
                }

                realPath.endsWith(".gif") -> {
                    "image/gif"
                }

                realPath.endsWith(".woff") -> {
                    "font/woff"
                }

                realPath.endsWith(".svg") -> {
                    "image/svg+xml"
                }

                realPath.endsWith(".ttf") -> {
                    "font/ttf"
                }

                else -> {
                    ""
                }
            }
            val stream: InputStream = try {
                // A null stream means this loader lacks the file; return@forEach moves on to the
                // next loader instead of leaving the method.
                interceptor.load(realPath) ?: return@forEach
            } catch (e: FileNotFoundException) {
                Logger2.warn(TAG, "tryLoadLocalResource:not found local resource: path:$realPath", e)
                return@forEach
            } catch (e: Throwable) {
                Logger2.warn(TAG, "tryLoadLocalResource:", e)
                return@forEach
            }

            val mHeaders: MutableMap<String, String> = HashMap()
            mHeaders["Access-Control-Allow-Origin"] = "*"
            mHeaders["Content-Type"] = mimeType
            /**
             * 若mimType是字体资源
             */
            response = if (("font/ttf" == mimeType)) {
                // TTF fonts use the constructor with status 200 and reason OK; both branches pass
                // an empty encoding and the same headers.
                WebResourceResponse("$mimeType", "", 200, "OK", mHeaders, stream)
            } else {
                WebResourceResponse("$mimeType", "", stream).also { it.responseHeaders = mHeaders }
            }
            Logger2.debug(TAG, "matchSuccess path:$realPath, url: $url")
            return response
        }
        return null
    }
}

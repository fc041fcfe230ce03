/*
 * Forwards WebView loading events to a BasePage, acting only on URLs starting with http (which
 * includes https) or file. A finished page marks the host and view ready, calls onPageLoaded and
 * schedules a BottomReachedTask. Errors are reported only for the page's own URL, and resource
 * requests go to the host first, then to a mock hook, then to a proxy hook.
 */
package app.web.chrome

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.cache.image.MainThreadPoster
import app.toolkit.Logger2
import com.ss.android.anywheredoor.core.lancet.BelvoRixWebViewLancet

class PageViewClient(private val host: BasePage) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url.orEmpty().startsWith("http") || url.orEmpty().startsWith("file")) {
            Logger2.info(host.tag, "onPageFinished# $url")

            host.pageReady = true
            host.webView.firstRenderFinish = true
            host.onPageLoaded(url.orEmpty())

            // Scheduled with a 500 delay on the main thread, so the bottom check runs after this
            // callback returns rather than inside it.
            MainThreadPoster.postFunctionDelayed(500, BottomReachedTask(host))
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url.orEmpty().startsWith("http") || url.orEmpty().startsWith("file")) {
            Logger2.info(host.tag, "onPageStarted# $url")
            host.onPageStarted(url.orEmpty())
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val url = request?.url.toString()
        // Comparing with view.url drops failures of subresources such as images; a null request
        // yields the string "null", which fails the prefix test.
        if ((url.startsWith("http") || url.startsWith("file")) && url == view?.url) {
            Logger2.error(host.tag, "onWebReceivedError# $url")
            host.onLoadError(url)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val sch = request?.url.toString()
        var result = host.interceptRequest(sch)

        if (result != null) {
            Log.d("BelvoRixService", "WebResourceResponse.shouldInterceptRequest returns non empty, no need to proxy")
        } else {
            // A non-null mock result skips the proxy; if both return null, result stays null and
            // WebView loads the request itself.
            BelvoRixWebViewLancet.mockWebRequest(request)?.also { result = it }
                ?: BelvoRixWebViewLancet.proxyWebRequest(request)?.also { result = it }
        }

        return result
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return host.shouldOverrideUrl(view, request)
    }
}

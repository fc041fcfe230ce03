/*
 * Reacts to page events for a WebPageView. When a page finishes, it switches the placeholder to
 * its content and may set the title bar text. Links with the scweb scheme are passed to Router
 * rather than loaded in the WebView.
 */
package app.webview.page

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.router.Router

class PageClient(private val pageView: WebPageView) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageView.placeHolder.showContent()

        // A non-empty originTitle always wins. The document title is used only when no title was
        // passed in and the page supplies one.
        if (TextUtils.isEmpty(pageView.originTitle) && !TextUtils.isEmpty(view?.title)) {
            pageView.titleTab.setTitle(view?.title!!)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        System.currentTimeMillis()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val scheme = request?.url?.scheme
        // Returning true stops WebView from loading the scweb URL itself. Other schemes fall
        // through to the default handling.
        return if (TextUtils.equals(scheme, "scweb")) {
            Router.route(pageView.context, request?.url?.toString() ?: "", "").open(null)
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }


}

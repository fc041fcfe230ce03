package app.login.agreement

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AgreementWebViewClient(private val pageHost: AgreementPage) :
    WebViewClient() {
    /**
     * Moves the placeholder from its loading view to the web content.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageHost.contentView.contentView.showContent()
    }

    /**
     * This overload is also reported for subresources, so only a failed main-frame request
     * switches the placeholder to its error view.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame == true) {
            pageHost.contentView.contentView.showError()
        }
    }
}

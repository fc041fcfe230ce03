/*
 * Wraps an optional WebViewClient and forwards each overridden callback to it, falling back to the
 * base WebViewClient behaviour when no delegate is set. A few callbacks add their own work before
 * forwarding. Page starts are shown to the WebViewHooks listeners and recorded on a UrlHolder
 * view. URL overrides go to JsBridgeDelegate for schema handling and to the hooks. Resource
 * requests that neither the delegate nor the base class answer are offered to
 * BelvoRixWebViewLancet for mocking and then for proxying.
 */
package app.webview.bridge

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.bytedance.sdk.bridge.js.delegate.JsBridgeDelegate
import com.ss.android.anywheredoor.core.lancet.BelvoRixWebViewLancet

import webview.hooks.WebViewHooks

/**
 * A null delegate is allowed; each callback then runs the base WebViewClient implementation
 * instead.
 */
class DelegatingWebViewClient(val delegate: WebViewClient?) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: android.webkit.WebView?, url: String?, isReload: Boolean) {
        if (delegate != null) delegate.doUpdateVisitedHistory(view, url, isReload)
        else super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: android.webkit.WebView?, dontResend: android.os.Message?, resend: android.os.Message?) {
        if (delegate != null) delegate.onFormResubmission(view, dontResend, resend)
        else super.onFormResubmission(view, dontResend, resend)
    }

    override fun onLoadResource(view: android.webkit.WebView?, url: String?) {
        if (delegate != null) delegate.onLoadResource(view, url)
        else super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: android.webkit.WebView?, url: String?) {
        // When a delegate exists but the device is below API 23, the call goes to the base
        // implementation, so on those devices the delegate never sees this callback.
        if (delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) delegate.onPageCommitVisible(view, url)
        else super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
        if (delegate != null) delegate.onPageFinished(view, url)
        else super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        // Hooks are notified before the UrlHolder cache is updated and before the delegate runs,
        // so a listener still reads the previous cached URL during this callback.
        if (WebViewHooks.enabled) {
            for (hook in WebViewHooks.listeners) {
                hook.onPageStarted(view, url, favicon)
            }
        }
        // Only views that implement UrlHolder get the started URL cached; WeakWebViewHolder reads
        // it back through the same interface.
        if (view is UrlHolder) {
            view.setCachedUrl(url)
        }
        if (delegate != null) delegate.onPageStarted(view, url, favicon)
        else super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: android.webkit.WebView?, request: android.webkit.ClientCertRequest?) {
        if (delegate != null) delegate.onReceivedClientCertRequest(view, request)
        else super.onReceivedClientCertRequest(view, request)
    }

    override fun onReceivedError(view: android.webkit.WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (delegate != null) delegate.onReceivedError(view, errorCode, description, failingUrl)
        else super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(view: android.webkit.WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // The same API 23 gate applies here: below it, the base implementation runs even when a
        // delegate is set.
        if (delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) delegate.onReceivedError(view, request, error)
        else super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(view: android.webkit.WebView?, handler: android.webkit.HttpAuthHandler?, host: String?, realm: String?) {
        if (delegate != null) delegate.onReceivedHttpAuthRequest(view, handler, host, realm)
        else super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(view: android.webkit.WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        // As with the request-based error callback, devices below API 23 reach only the base
        // implementation here.
        if (delegate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) delegate.onReceivedHttpError(view, request, response)
        else super.onReceivedHttpError(view, request, response)
    }

    override fun onReceivedLoginRequest(view: android.webkit.WebView?, realm: String?, account: String?, args: String?) {
        if (delegate != null) delegate.onReceivedLoginRequest(view, realm, account, args)
        else super.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: android.webkit.WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
        if (delegate != null) delegate.onReceivedSslError(view, handler, error)
        else super.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: android.webkit.WebView?, detail: android.webkit.RenderProcessGoneDetail?): Boolean {
        // The Boolean from whichever implementation runs goes back to the WebView unchanged; the
        // delegate is consulted only from API 26.
        return if (delegate != null  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) delegate.onRenderProcessGone(view, detail)
        else super.onRenderProcessGone(view, detail)
    }

    @RequiresApi(Build.VERSION_CODES.O_MR1)
    override fun onSafeBrowsingHit(view: android.webkit.WebView?, request: WebResourceRequest?, threatType: Int, response: android.webkit.SafeBrowsingResponse?) {
        if (delegate != null) delegate.onSafeBrowsingHit(view, request, threatType, response)
        else super.onSafeBrowsingHit(view, request, threatType, response)
    }

    override fun onScaleChanged(view: android.webkit.WebView?, oldScale: Float, newScale: Float) {
        if (delegate != null) delegate.onScaleChanged(view, oldScale, newScale)
        else super.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: android.webkit.WebView?, cancelMsg: android.os.Message?, continueMsg: android.os.Message?) {
        if (delegate != null) delegate.onTooManyRedirects(view, cancelMsg, continueMsg)
        else super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: android.webkit.WebView?, event: android.view.KeyEvent?) {
        if (delegate != null) delegate.onUnhandledKeyEvent(view, event)
        else super.onUnhandledKeyEvent(view, event)
    }

    override fun shouldInterceptRequest(view: android.webkit.WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Sources are tried in a fixed order: the delegate (or the base class), then the mock,
        // then the proxy. The first non-null response wins, and later sources are never called.
        var ret: WebResourceResponse? = null
        if (delegate != null) ret = delegate.shouldInterceptRequest(view, request)
        else ret = super.shouldInterceptRequest(view, request)

        if (ret != null) { //不为空，不需要代理
            Log.d("BelvoRixService", "WebResourceResponse.shouldInterceptRequest returns non empty, no need to proxy")
            return ret
        }

        // Example: if the delegate returns null and mockWebRequest returns a response, that mocked
        // response is served and proxyWebRequest is not consulted.
        ret = BelvoRixWebViewLancet.mockWebRequest(request)
        if (ret != null) {
            return ret
        }

        ret = BelvoRixWebViewLancet.proxyWebRequest(request)
        if (ret != null) {
            return ret
        }
        // Returning null lets the WebView load the resource itself.
        return null
    }

    override fun shouldInterceptRequest(view: android.webkit.WebView?, url: String?): WebResourceResponse? {
        // Unlike the request-based overload, this one falls back to the base class when the
        // delegate returns null, and it never consults the mock or the proxy.
        if (delegate != null) {
            val response = delegate.shouldInterceptRequest(view, url)
            if (response != null) return response
        }

        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(view: android.webkit.WebView?, event: android.view.KeyEvent?): Boolean {
        return if (delegate != null) delegate.shouldOverrideKeyEvent(view, event)
        else super.shouldOverrideKeyEvent(view, event)
    }

    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, url: String): Boolean {
        // The URL is handed to JsBridgeDelegate on every call, before the hooks and the delegate
        // run, and its outcome does not affect the returned value.
        JsBridgeDelegate.handleSchema(JsBridgeDelegate.getWebViewWrapper(view), url)
        var hooked = false
        if (WebViewHooks.enabled) {
            // once a hook has handled the url, the remaining hooks are not asked
            for (hook in WebViewHooks.listeners) {
                hooked = hooked || hook.shouldOverrideUrlLoading(view, url)
            }
        }

        // delegated is true when the delegate (or the base class) declined to override the load.
        val delegated = if (delegate != null) !delegate.shouldOverrideUrlLoading(view, url)
        else !super.shouldOverrideUrlLoading(view, url)
        // The result is true when either the delegate or any hook overrode the load. Example: the
        // delegate returns false and one hook returns true, so delegated is true and hooked is
        // true; true is returned and the WebView does not load the URL itself.
        return !(delegated && !hooked)
    }

    @SuppressLint("NewApi")
    override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, request: WebResourceRequest?): Boolean {
        if (view != null) {
            // The schema call is skipped for a null view. The result comes only from the delegate
            // or the base class, because this overload does not consult the WebViewHooks
            // listeners.
            JsBridgeDelegate.handleSchema(JsBridgeDelegate.getWebViewWrapper(view), request?.url.toString())
        }
        return if (delegate != null) {
            delegate.shouldOverrideUrlLoading(view, request)
        } else super.shouldOverrideUrlLoading(view, request)
    }
}

/*
 * Holds a WebView through a weak reference and exposes it as a WebViewHost and UrlHolder,
 * forwarding each call to the WebView while it is still reachable. Once the WebView has been
 * collected, the forwarding methods do nothing and the getters return null.
 */
package app.webview.bridge

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView

import java.lang.ref.WeakReference

class WeakWebViewHolder(webview: WebView) : WebViewHost, UrlHolder {
    /**
     * The weak reference means this holder does not keep the WebView, or the context it holds,
     * alive.
     */
    val webViewRef: WeakReference<WebView?>

    init {
        this.webViewRef = WeakReference<WebView?>(webview)
    }

    /**
     * A cached URL is returned only when the WebView itself implements UrlHolder; a plain WebView
     * yields null here even while getUrl returns a value.
     */
    override fun getCachedUrl(): String? {
        val webView = this.getWebView()
        if (webView is UrlHolder) return webView.getCachedUrl()
        return null
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(obj: Any, name: String) {
        val webView = webViewRef.get()
        webView?.addJavascriptInterface(obj, name)
    }

    override fun setCachedUrl(url: String?) {
        val webView = this.getWebView()
        if (webView is UrlHolder) webView.setCachedUrl(url)
    }

    fun getWebView(): WebView? {
        return webViewRef.get()
    }

    @TargetApi(Build.VERSION_CODES.N)
    override fun evaluateJavascript(script: String, callback: Any?) {
        // Any callback that is not a ValueCallback is dropped, and the script then runs with no
        // result delivered.
        if (callback is ValueCallback<*>) {
            val web: WebView? = webViewRef.get()
            web?.evaluateJavascript(script, callback as ValueCallback<String?>?)
            return
        }
        webViewRef.get()?.evaluateJavascript(script, null)
    }

    override fun getActivity(): Activity? {
        val webViewRef = webViewRef.get()
        val context = webViewRef?.getContext()
        // Yields null when the WebView's context is not itself an Activity, such as a wrapping
        // context, or when the WebView is gone.
        return context as? Activity?
    }

    override fun getUrl(): String? {
        return webViewRef.get()?.getUrl()
    }

    override fun loadUrl(url: String) {
        webViewRef.get()?.loadUrl(url)
    }
}

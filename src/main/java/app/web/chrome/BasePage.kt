/*
 * Hosts one web page in a ScrollWebView and ties it to the page lifecycle and a JavaScript bridge.
 * Construction creates the view through createWebView, attaches ChromeClient and PageViewClient,
 * enables cookies and registers the createBridgeHandler result with JsBridgeManager.
 * PageViewClient reports load events back through the open hooks onPageStarted, onPageLoaded,
 * onLoadError, interceptRequest and shouldOverrideUrl. onEnter and onExit resume and pause the
 * view, and onDestroy destroys it and unregisters the bridge.
 */
package app.web.chrome

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.CallSuper
import app.bridge.module.LoadStateListener
import app.bridge.module.PageBridgeModule
import app.gesture.callback.TouchCallback
import app.lifecycle3.ComponentLifecycle
import app.lifecycle3.LifecycleManager
import app.lifecycle3.StateChangeListener
import app.lifecycle3.TransitionHost
import app.lifecycle3.TransitionHostProvider
import app.mvp.base.BasePresenter
import app.toolkit.Logger2
import com.bytedance.sdk.bridge.js.JsBridgeManager

open class BasePage(context: Context): BasePresenter(context), ComponentLifecycle, TransitionHostProvider,
    LoadStateListener {
    open val tag: String = this.javaClass.simpleName
    /**
     * Built on first use from this page; it supplies both the state holder and the current
     * transition host.
     */
    val presenter by lazy { LifecycleManager(this) }

    override fun getStateHolder(): StateChangeListener = presenter

    /**
     * PageViewClient sets this to true when an http or file page finishes. It is declared before
     * webView so this initializer runs before the init block copies firstRenderFinish, and does
     * not overwrite that copy.
     */
    var pageReady: Boolean = false
    /**
     * The init block makes the first read, so createWebView runs inside this constructor, before
     * any subclass property is initialized; overrides must not depend on such properties.
     */
    val webView: ScrollWebView by lazy {
        createWebView(context).apply {
            pageReady = firstRenderFinish
        }
    }

    /**
     * Resolves to the same instance as webView.
     */
    val cachedWebView: ScrollWebView by lazy { webView }

    /**
     * Created by [createBridgeHandler], which subclasses may override.
     */
    val bridgeHandler: PageBridgeModule by lazy { createBridgeHandler() }

    override fun getView(): View = webView

    init {
        webView.webChromeClient = ChromeClient(this)
        webView.webViewClient = PageViewClient(this)

        // Cookie acceptance is a process-wide CookieManager setting, not one tied to this view.
        CookieManager.getInstance().setAcceptCookie(true)

        JsBridgeManager.delegateJavaScriptInterface(webView)
        JsBridgeManager.registerJsBridgeWithWebView(bridgeHandler, webView)
    }

    override fun canLoadMore(): Boolean {
        // Reports whether the lifecycle's current state is mid-transition.
        return presenter.currentState.isTransitioning
    }

    fun addScrollListener(l: TouchCallback) {
        webView.addScrollListener(l)
    }

    open fun onProgress(url: String, progress: Int) {
    }

    fun evaluateScript(script: String, callback: ((Any?) -> Unit)? = null) {
        webView.evaluateScript(script, callback)
    }

    fun scrollWebViewTo(x: Int, y: Int) {
        webView.scrollTo(x, y)
    }

    open fun loadUrl(url: String) {
        Logger2.info(tag, "loadUrl# $url")
        webView.loadUrl(url)
    }

    @CallSuper
    override fun onSaveState(extra: Bundle) {
        onEnter()
    }

    @CallSuper
    override fun onRestoreState(extra: Bundle) {
        onExit()
    }

    @CallSuper
    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    @CallSuper
    override fun onExit() {
        super.onExit()
        webView.onPause()
    }

    override fun getTransitionHost(): TransitionHost = presenter.currentState

    @CallSuper
    override fun onEnter() {
        super.onEnter()
        webView.onResume()
    }

    @CallSuper
    override fun onLowMemory() {
    }

    @CallSuper
    override fun onStart() {
    }

    @CallSuper
    override fun onStop() {
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()

        JsBridgeManager.unregisterJsBridgeWithWebView(bridgeHandler, webView)
    }

    override fun onRetryClick() {
        val current = context
        // A plain ContextWrapper is unwrapped one level to its base context, while a
        // ContextThemeWrapper or any other context is used as is; if the result is not an
        // Activity, the !! throws.
        val activity = if (current is ContextWrapper && current !is ContextThemeWrapper) {
            current.baseContext
        } else {
            current
        } as? Activity
        activity!!.finish()
    }

    open fun shouldOverrideUrl(view: WebView, request: WebResourceRequest): Boolean {
        return false
    }

    open fun onPageLoaded(url: String) {
    }

    open fun onPageStarted(url: String) {
    }

    open fun onLoadError(url: String) {
    }

    open fun interceptRequest(url: String): WebResourceResponse? {
        return null
    }

    open fun createWebView(context: Context): ScrollWebView {
        return ScrollWebView(context)
    }

    /**
     * Called from the constructor through the lazy bridgeHandler, so the same ordering rule as
     * createWebView applies.
     */
    open fun createBridgeHandler() = PageBridgeModule(this)
}

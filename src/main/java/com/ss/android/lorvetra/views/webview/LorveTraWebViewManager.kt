/*
 * Declares the "WebView" type, backed by a SkewWebView. The url and script are held on the manager
 * until onViewRecycled pushes them to the view. Tags on the view record the last url and script
 * applied, so unchanged values are not pushed again unless reload-cell is set. onViewCreated
 * resets both stored values to empty strings.
 */
package com.ss.android.lorvetra.views.webview

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.ss.android.ad.utils.LoadUrlUtils
import com.ss.android.lorvetra.R
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager

import app.webview.SkewWebView

class LorveTraWebViewManager : BorderedBgViewManager() {

    /**
     * Held on this manager rather than on the view, so it is applied to whichever view is recycled
     * next.
     */
    @JvmField
    var url: String? = null

    @JvmField
    var injectedScript: String? = null

    override fun getViewName(): String {
        return "WebView"
    }

    override fun createView(context: Context): View {
        val view = SkewWebView(context)
        return view
    }

    override fun canHandleEvents(): Boolean {
        return false
    }

    override fun onViewRecycled(view: View) {
        (view as SkewWebView).also { webView ->
            // The tags remember what was last loaded, so unchanged content is not reloaded
            if (!TextUtils.equals(
                    injectedScript,
                    webView.getTag(R.id.webview_script) as CharSequence?
                )
            ) {
                webView.setInjectJsScrpit(injectedScript)
            }
            // Reloads when the view is marked reload-cell, or when url differs from the last
            // loaded one. For example, with tag "a.html", url "a.html" and reload-cell off,
            // nothing loads. url must be non-null here.
            if (webView.reloadCell
                || url!! != webView.getTag(R.id.webview_url)
            ) {
                LoadUrlUtils.loadUrl(webView, url)
            }
            // The tags are written after loading, so the next recycle compares against what was
            // just applied.
            webView.setTag(R.id.webview_url, url)
            webView.setTag(R.id.webview_script, injectedScript)
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view as SkewWebView)
        // Starting from empty strings keeps url non-null for the check in onViewRecycled until a
        // "url" style arrives.
        url = ""
        injectedScript = ""
    }

    @LorveTraViewStyle("url", defaultString = "about:blank")
    fun setUrl(view: SkewWebView, url: String?) {
        this.url = url
    }

    @LorveTraViewStyle("jscript")
    fun setJscript(view: SkewWebView, javascript: String?) {
        injectedScript = javascript
    }

    @LorveTraViewStyle("reload-cell")
    fun setIsReloadCell(view: SkewWebView, isReload: Boolean) {
        view.setIsReloadCell(isReload)
    }

    @LorveTraViewStyle("opt-sliding-conflict", defaultBoolean = true)
    fun setOptSlidingConflict(view: SkewWebView, optSlidingConflict: Boolean) {
        view.setIsOptSlidingConflict(optSlidingConflict)
    }
}

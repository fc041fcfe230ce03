package com.bytedance.sdk.bridge.lynx

import android.app.Activity
import android.content.ContextWrapper
import com.lynx.tasm.behavior.LynxContext
import webview.bridge.base.AbstractWebViewBridge

/**
 * The web-view side of a bridge call made from a Lynx page: there is no WebView, so the activity
 * comes from the Lynx context and replies go back through the Lynx callback (see LynxBridgeContext).
 */
class LynxWebViewDelegate(val context: LynxContext) : AbstractWebViewBridge() {

    override fun getActivity(): Activity? {
        var c: android.content.Context? = context
        while (c is ContextWrapper && c !is Activity) {
            c = c.baseContext
        }
        return c as? Activity
    }

    // A Lynx page has no url of its own here.
    override fun getUrl(): String? = null

    override fun loadUrl(url: String) {
    }

    override fun addJavascriptInterface(`object`: Any, name: String) {
    }

    override fun evaluateJavascript(script: String, callback: Any?) {
    }
}

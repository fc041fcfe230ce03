package com.bytedance.sdk.bridge.lynx

import android.app.Activity
import android.webkit.WebView
import app.webview.bridge.WebViewHost
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.lynx.react.bridge.JavaOnlyMap
import webview.bridge.base.AbstractWebViewBridge
import webview.bridge.base.BridgeMarker

/**
 * The context of one bridge call from a Lynx page: the result goes to the Lynx callback that
 * LynxDelegateBridgeModule set on the delegate, as a map of code, msg and data.
 */
class LynxBridgeContext(
    val webViewDelegate: AbstractWebViewBridge,
    val callbackId: String?,
    val func: String?,
    val markerFactory: BridgeMarker?
) : IBridgeContext {

    override fun getWebView(): WebView? = null

    override fun getIWebView(): WebViewHost? = webViewDelegate

    override fun getActivity(): Activity? = webViewDelegate.activity

    override fun callback(bridgeResult: BridgeResult) {
        val json = bridgeResult.toJSON()
        val map = JavaOnlyMap()
        json.keys().forEach { map[it] = json.opt(it) }
        webViewDelegate.callback?.invoke(map)
    }
}

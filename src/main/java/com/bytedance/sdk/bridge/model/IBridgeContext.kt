package com.bytedance.sdk.bridge.model

import android.app.Activity
import android.webkit.WebView
import app.webview.bridge.WebViewHost

/**
 * 供Bridge 回调上下文使用
 */
interface IBridgeContext {


    /**
     * 提供给基于系统组件[android.webkit.WebView]的上下文，方便直接操作原生
     */
    fun getWebView(): WebView?

    /**
     * 提供给基于自定义实现的[WebViewHost]的上下文，方便直接操作底层
     */
    fun getIWebView(): WebViewHost?

    /**
     * 上下文所在的[Activity]
     */
    fun getActivity(): Activity?

    /**
     * 回调给H5
     */
    fun callback(bridgeResult: BridgeResult)
}

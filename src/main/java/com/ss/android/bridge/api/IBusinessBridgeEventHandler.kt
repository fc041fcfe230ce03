/*
 * Contract for business modules that handle named WebView bridge events and keep callbacks keyed
 * by class; both callback methods default to doing nothing.
 */
package com.ss.android.bridge.api

import android.webkit.WebView

/**
 *  业务模块事件处理类
 */
interface IBusinessBridgeEventHandler {
    /**
     * 处理相应的事件
     */
    fun handle(eventName: String, params: Any, webView: WebView): Boolean

    /**
     * 添加回调接口
     */
    fun addBusinessBridgeCallback(clazz: Class<*>, callback: IBusinessBridgeCallback?) { }

    /**
     * 删除相应的回调
     */
    fun removeBusinessBridgeCallback(clazz: Class<*>?) { }

    fun onHandlerDestroy(handler: IBusinessBridgeEventHandler)
}

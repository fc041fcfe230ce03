/*
 * Declares a service interface that hands out format and text style panel views for a context and
 * registers bridge handlers on a web view, tied to a lifecycle.
 */
package com.bytedance.component.panel

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.news.common.service.manager.IService

interface IEditorLynxPanelService : IService {
    /**
     * 获取lynx样式的格式面板
     */
    fun getFormatPanel(context: Context): View?

    /**
     * 获取lynx样式的文字样式面板
     */
    fun getTextStylePanel(context: Context): View?

    /**
     * 注册jsb
     */
    fun registerJsb(webView: WebView?, lifecycle: Lifecycle)
}

package com.bytedance.webview.service

import android.content.Context
import android.webkit.WebView

import com.bytedance.news.common.service.manager.IService

/**
 * 编辑器WebView配置服务
 */
interface IEditorWebViewSettingService : IService {
    /**
     * 配置WebView相关配置
     */
    fun setWebView(context: Context?, webView: WebView)


}

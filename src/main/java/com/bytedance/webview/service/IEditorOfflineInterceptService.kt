package com.bytedance.webview.service

import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.bytedance.news.common.service.manager.IService

/**
 * 编辑器离线包拦截服务
 */
interface IEditorOfflineInterceptService : IService {
    /**
     *离线包拦截请求
     */
    fun shouldInterceptRequest(view: WebView?, url:String?): WebResourceResponse?
}

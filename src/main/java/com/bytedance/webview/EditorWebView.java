/*
 * Sets up a WebXWebView for editing. The constructor enables cookies, JavaScript, DOM storage,
 * databases, app cache and file access, then installs a BelvoRixWebViewClient, which callers fetch
 * through getEditorWebViewClient. onCreateInputConnection wraps the framework's input connection
 * in a wrapper whose overrides only call the parent. destroy clears the client reference before
 * tearing down the view, so getEditorWebViewClient returns null afterwards.
 */
package com.bytedance.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.webview.service.IEditorConfigService;
import com.bytedance.webx.core.webview.WebXWebView;

import app.webview2.BelvoRixWebViewClient;

public class EditorWebView extends WebXWebView {
    public BelvoRixWebViewClient client;
    public EditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        IEditorConfigService service = ServiceManager.getService(IEditorConfigService.class);
        if (service != null) {
            service.getWebViewInputHookEnable();
        }

        // 初始化webview的基本配置
        try {
            // We don't mind if some of these fail, so we just ignore any errors
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Throwable tr) {
        }

        WebSettings webSettings = getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(false);
        webSettings.setDatabaseEnabled(true);
        //启动应用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        // Compatibility mode lets a secure page load some insecure sub-resources, per the
        // WebSettings constant.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        client = new BelvoRixWebViewClient();
        setWebViewClient(client);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // When the parent gives no connection, null is returned rather than a wrapper around null;
        // false makes the wrapper's target not replaceable later.
        return inputConnection != null ? new InputConnectionWrapper(inputConnection, false) {

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                return super.commitText(text, newCursorPosition);
            }

        } : null;
    }

    @Override
    public void destroy() {
        client = null;
        // Exceptions from the parent teardown are printed and swallowed, so callers of destroy do
        // not see them; client is already null at that point.
        try {
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BelvoRixWebViewClient getEditorWebViewClient() {
        return client;
    }
}

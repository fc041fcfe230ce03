// Stand-in for the vendor's JS bridge SDK: the context of one call from a web page. Like JsBridgeManager,
// it dispatches no JavaScript: a callback result is not sent back to the page.
package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.webview.bridge.WebViewHost;

public class JsBridgeContext implements IBridgeContext {
    private final WebView webView;
    private final String uri;

    public JsBridgeContext(WebView webView, String uri) {
        this.webView = webView;
        this.uri = uri;
    }

    /** The url of the page that made the call. */
    public String getUri() {
        return uri;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public WebViewHost getIWebView() {
        return null;
    }

    @Override
    public Activity getActivity() {
        Context context = webView == null ? null : webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }

    @Override
    public void callback(BridgeResult bridgeResult) {
    }
}

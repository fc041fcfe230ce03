// Stand-in for the vendor's JS bridge SDK (com.bytedance.sdk.bridge.js.delegate.JsBridgeDelegate):
// the entry for bridge calls from pages. Like JsBridgeManager, it dispatches no call: no bridge
// method is run and no schema is handled.
package com.bytedance.sdk.bridge.js.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import app.webview.bridge.WebViewHost;
import webview.bridge.page.message.BridgeMessage;

public class JsBridgeDelegate {
    public static void onJsbridgeRequest(BridgeMessage message, IBridgeContext context, Lifecycle lifecycle) {
    }

    /** Whether the url was a bridge schema that was handled; none is. */
    public static boolean handleSchema(WebViewHost webView, String url) {
        return false;
    }

    /** The web view as a WebViewHost. */
    public static WebViewHost getWebViewWrapper(final WebView webView) {
        return new WebViewHost() {
            @Override
            public Activity getActivity() {
                Context c = webView.getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                return c instanceof Activity ? (Activity) c : null;
            }

            @Override
            public String getUrl() {
                return webView.getUrl();
            }

            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void addJavascriptInterface(Object object, String name) {
                webView.addJavascriptInterface(object, name);
            }

            @Override
            public void evaluateJavascript(String script, Object callback) {
                webView.evaluateJavascript(script, null);
            }
        };
    }
}

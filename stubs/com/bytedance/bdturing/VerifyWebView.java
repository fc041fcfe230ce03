// Stand-in for the bdturing SDK's verify web view: a WebView that loads the verify page and gives it
// the dialog's JS bridge under the name "androidJsBridge".
package com.bytedance.bdturing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.turing.verify.VerifyWebCallback;
import turing.verify.bridge.JsBridge;

public class VerifyWebView extends WebView {
    /** True until the first resize, which is animated. */
    public boolean f = true;
    /** The client the dialog installs: pages load inside this view. */
    public WebViewClient h = new WebViewClient();
    public VerifyWebCallback callback;

    public VerifyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(VerifyWebCallback callback) {
        this.callback = callback;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void setJsBridge(JsBridge bridge) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, "androidJsBridge");
    }
}

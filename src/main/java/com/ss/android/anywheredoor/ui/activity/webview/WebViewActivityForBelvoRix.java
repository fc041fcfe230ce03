/*
 * Web view screen that adds the ArenaJSBridge JavaScript interface on top of WebViewActivity and
 * loads the "url" extra, as sent by ScanActivity.
 */
package com.ss.android.anywheredoor.ui.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import belvorix.sdk.base.impl.web.bridge.PullReporter;

public class WebViewActivityForBelvoRix extends WebViewActivity {

    public PullReporter jsBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在基础 webView 的基础上增加 JSBridge 桥梁支持
        jsBridge = new PullReporter(this, webView);
        webView.addJavascriptInterface(jsBridge, "ArenaJSBridge");

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // Pending handler messages are dropped and the interface is removed before the bridge is
        // marked destroyed and the base class's onDestroy runs.
        jsBridge.handler.removeCallbacksAndMessages(null);
        jsBridge.webView.removeJavascriptInterface("ArenaJSBridge");
        jsBridge.destroyed = true;
        super.onDestroy();
    }
}

package com.ss.android.anywheredoor.ui.activity.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The debug door's web page: one WebView with JavaScript filling the screen. Subclasses add their
 * bridge or client and load the url.
 */
public class WebViewActivity extends Activity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}

/*
 * Tears down the JsBridge's web view when run. It stops loading, blanks the page, clears cache and
 * history, detaches the view from its parent and destroys it.
 */
package turing.verify.bridge;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebViewCleanupTask implements Runnable {
    public final JsBridge host;
    public WebView webView;

    public WebViewCleanupTask(JsBridge host) {
        this.host = host;
        // The view is captured at construction, so a later change to host.webView does not change
        // which view is cleaned up.
        this.webView = host.webView;
    }

    @Override
    public void run() {
        this.webView.stopLoading();
        this.webView.loadUrl("about:blank");
        // Passing true also deletes the cache files on disk, not only the in-memory cache.
        this.webView.clearCache(true);
        this.webView.clearHistory();
        ViewParent parent = this.webView.getParent();
        // Detaching comes before destroy because a WebView must be removed from the view hierarchy
        // before it is destroyed.
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.webView);
        }
        this.webView.destroy();
    }
}

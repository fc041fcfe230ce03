/*
 * Loads a URL into a WebView through the shared IMPL loader. A javascript: URL is run with
 * evaluateJavascript, and any other URL, or a script whose evaluation throws, goes to loadUrl;
 * exceptions from either call are swallowed.
 */
package com.ss.android.ad.utils;

import android.annotation.TargetApi;
import android.webkit.WebView;

public class LoadUrlUtils {
    public static void loadUrl(WebView wv, String url) {
        IMPL.load(wv, url);
    }

    public static class UrlLoader {
        public void load(WebView wv, String url) {
            throw null;
        }
    }

    @TargetApi(19)
    public static class JsAwareUrlLoader extends UrlLoader {

        @Override
        public void load(WebView wv, String url) {
            // A null WebView is ignored silently rather than throwing.
            if (wv == null) return;
            boolean handled = false;
            if (url != null && url.startsWith("javascript:")) {
                try {
                    // evaluateJavascript needs API 19, which is why the class carries the
                    // TargetApi annotation.
                    wv.evaluateJavascript(url, null);
                    handled = true;
                } catch (Throwable e) {
                }
            }
            // fall back to loadUrl when the script could not be evaluated
            if (!handled) {
                try {
                    wv.loadUrl(url);
                } catch (Throwable t) {
                }
            }
        }
    }

    public static final UrlLoader IMPL = new JsAwareUrlLoader();
}

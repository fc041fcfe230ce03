/*
 * Forwards WebView console messages and page-load progress to a BasePage. Console lines are logged
 * under the page's tag, and progress above 20 for URLs starting with http or file is logged and
 * then passed to the page's onProgress.
 */
package app.web.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.toolkit.Logger2;


import org.jetbrains.annotations.Nullable;

public final class ChromeClient extends WebChromeClient {
    public final BasePage listener;

    public ChromeClient(BasePage webListener) {
        this.listener = webListener;
    }

    @Override
    public void onConsoleMessage(@Nullable String message, int lineNumber, @Nullable String sourceID) {
        Logger2.e(listener.getTag(), "onConsoleMessage[" + sourceID + "(" + lineNumber + ")]# " + message);
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public void onProgressChanged(@Nullable WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // A null view or URL becomes the string "null" here, so it fails both prefix checks below
        // instead of throwing.
        String url = String.valueOf(view != null ? view.getUrl() : null);
        if (newProgress > 20) {
            if (url.startsWith("http") || url.startsWith("file")) {
                Logger2.e(listener.getTag(), "onWebProgressChanged# " + url + ", progress: " + newProgress);
                listener.onProgress(url, newProgress);
            }
        }
    }
}

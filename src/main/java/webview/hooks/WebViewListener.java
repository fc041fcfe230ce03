/*
 * Receives page-start notices and decides whether a URL load should be overridden; only the
 * page-start callback accepts null arguments.
 */
package webview.hooks;

import android.graphics.Bitmap;
import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebViewListener {
    void onPageStarted(@Nullable WebView webView, @Nullable String url, @Nullable Bitmap favicon);
    
    boolean shouldOverrideUrlLoading(@NotNull WebView webView, @NotNull String url);
}

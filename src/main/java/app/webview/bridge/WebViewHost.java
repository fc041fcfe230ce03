/*
 * Abstracts a web view host whose activity and URL may be null, while loading, script evaluation
 * and interface injection take non-null arguments.
 */
package app.webview.bridge;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebViewHost {
  @Nullable
  Activity getActivity();
  
  @Nullable
  String getUrl();
  
  void loadUrl(@NotNull String url);
  
  void addJavascriptInterface(@NotNull Object object, @NotNull String name);
  
  void evaluateJavascript(@NotNull String script, @Nullable Object callback);
}

/*
 * Declares a nullable cached URL that implementations read and replace.
 */
package app.webview.bridge;

import org.jetbrains.annotations.Nullable;

public interface UrlHolder {

  @Nullable
  String getCachedUrl();
  
  void setCachedUrl(@Nullable String value);
}

/*
 * Contract for a post page view covering its load status, dismissal, refresh and error reporting.
 */
package app.post.view;

import app.detail.error.PostErrorType;

import org.jetbrains.annotations.NotNull;

public interface PostView {
  @NotNull
  LoadStatus getAdapter();

  void dismiss();

  boolean isLoading();

  void onRefresh();

  void setErrorType(@NotNull PostErrorType errorType);
}

/*
 * Callback that reacts to post changes and shows toasts.
 */
package app.reader.callback;

import app.bridge.module.BridgeBusinessAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ToastCallback {

  /**
   * Kotlin suspend convention: returns a suspension marker or a result, with the continuation
   * later resumed with Unit.
   */
  @Nullable
  Object onPostChanged(@NotNull BridgeBusinessAction action,
      @NotNull Continuation<? super Unit> completion);

  void showToast(@NotNull String toastMessage);
}

/*
 * Declares a suspend-style fetch that takes two flags and a string, and delivers an AsyncResult
 * through a Kotlin Continuation.
 */
package app.api;

import app.async.AsyncResult;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsApi {
    @Nullable
    Object fetchResult(boolean isLongPress, @NotNull String idea, boolean isSyncToComment, @NotNull Continuation<? super AsyncResult<? extends Object>> continuation);
}

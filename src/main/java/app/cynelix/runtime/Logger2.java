/*
 * Declares a five-level logging contract where each call takes a tag and message; only the error
 * call adds a throwable and allows a null message.
 */
package app.cynelix.runtime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Logger2 {
    void d(@NotNull String tag, @NotNull String msg);

    void e(@NotNull String tag, @Nullable String msg, @NotNull Throwable throwable);

    void i(@NotNull String tag, @NotNull String msg);

    void v(@NotNull String tag, @NotNull String msg);

    void w(@NotNull String tag, @NotNull String msg);
}

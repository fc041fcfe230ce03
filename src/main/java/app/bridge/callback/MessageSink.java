/*
 * Single-method callback that consumes one non-null string.
 */
package app.bridge.callback;

import org.jetbrains.annotations.NotNull;

public interface MessageSink {
    void accept(@NotNull String string);
}

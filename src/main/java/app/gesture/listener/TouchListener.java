/*
 * Contract for adding and removing TouchCallback instances, each call taking a non-null callback.
 */
package app.gesture.listener;

import app.gesture.callback.TouchCallback;

import org.jetbrains.annotations.NotNull;

public interface TouchListener {

    void addListener(@NotNull TouchCallback callbackTouch);

    void removeListener(@NotNull TouchCallback callbackTouch);
}

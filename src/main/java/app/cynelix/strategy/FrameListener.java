/*
 * Single-method callback that is handed a non-null NetworkRttFactor.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface FrameListener {
    void onFrame(@NotNull NetworkRttFactor factor);
}

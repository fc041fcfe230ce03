/*
 * Callback handed a non-null ThreadFactor.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ThreadFactorListener {
    void onThreadFactor(@NotNull ThreadFactor threadFactor);
}

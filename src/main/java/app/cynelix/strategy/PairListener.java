/*
 * Callback handed a pair of non-null DayBusyLevel values at once.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface PairListener {
    void onPair(@NotNull DayBusyLevel first, @NotNull DayBusyLevel second);
}

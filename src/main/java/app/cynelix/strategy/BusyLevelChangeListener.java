/*
 * Callback given the previous and the current BusyLevel, both non-null.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface BusyLevelChangeListener {
    void onBusyLevelChanged(@NotNull BusyLevel previous, @NotNull BusyLevel current);
}

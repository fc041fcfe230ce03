/*
 * Callback given the previous and current ResolutionType, both non-null.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ResolutionTypeChangeListener {
    void onResolutionTypeChanged(@NotNull ResolutionType previous, @NotNull ResolutionType current);
}

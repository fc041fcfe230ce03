/*
 * Callback given the previous and current JankLevel, both non-null.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface JankLevelChangeListener {
    void onJankLevelChanged(@NotNull JankLevel previous, @NotNull JankLevel current);
}

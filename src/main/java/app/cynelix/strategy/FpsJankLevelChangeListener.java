package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the previous and current JankLevel2. Both are non-null.
 */
public interface FpsJankLevelChangeListener {
    void onFpsJankLevelChanged(@NotNull JankLevel2 previous, @NotNull JankLevel2 current);
}

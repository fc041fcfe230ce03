package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the previous and current FeedRecentJankLevel. Both are non-null.
 */
public interface FpsJankLevelChangeListener {
    void onFpsJankLevelChanged(@NotNull FeedRecentJankLevel previous, @NotNull FeedRecentJankLevel current);
}

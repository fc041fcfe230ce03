/*
 * Callback handed a non-null FeedLittleVideoPlayFactor.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface FeedLittleVideoPlayListener {
    void onFeedLittleVideoPlay(@NotNull FeedLittleVideoPlayFactor feedLittleVideoPlayFactor);
}

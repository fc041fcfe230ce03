/*
 * Callback handed a non-null FeedHotSearchClickedFactor.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface FeedHotSearchClickedListener {
    void onFeedHotSearchClicked(@NotNull FeedHotSearchClickedFactor feedHotSearchClickedFactor);
}

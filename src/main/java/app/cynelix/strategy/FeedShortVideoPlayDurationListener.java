/*
 * Single-method callback that receives a FeedShortVideoPlayDurationFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface FeedShortVideoPlayDurationListener {
	void onChanged(@NotNull FeedShortVideoPlayDurationFactor factor);
}

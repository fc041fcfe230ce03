/*
 * Single-method callback that receives a FeedShortVideoPlayFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface FactorListener {
	void onChanged(@NotNull FeedShortVideoPlayFactor factor);
}

/*
 * Callback that is handed both the old and the new RatingLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface RatingLevelListener {
	void onChanged(@NotNull RatingLevel oldLevel, @NotNull RatingLevel newLevel);
}

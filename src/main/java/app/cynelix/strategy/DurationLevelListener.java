/*
 * Callback that is handed both the old and the new DurationLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface DurationLevelListener {
	void onChanged(@NotNull DurationLevel oldLevel, @NotNull DurationLevel newLevel);
}

/*
 * Callback that is handed both the old and the new ThreadBusyLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ThreadBusyLevelListener {
	void onChanged(@NotNull ThreadBusyLevel oldLevel, @NotNull ThreadBusyLevel newLevel);
}

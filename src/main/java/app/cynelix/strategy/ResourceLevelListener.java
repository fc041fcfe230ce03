/*
 * Callback that is handed both the old and the new ResourceLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ResourceLevelListener {
	void onChanged(@NotNull ResourceLevel oldLevel, @NotNull ResourceLevel newLevel);
}

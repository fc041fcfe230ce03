/*
 * Callback that is handed both the old and the new VideoScoreDeviceLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface PairChangeListener {
	void onChanged(@NotNull VideoScoreDeviceLevel oldLevel, @NotNull VideoScoreDeviceLevel newLevel);
}

/*
 * Callback that is handed both the old and the new DeviceLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface DeviceLevelListener {
	void onChanged(@NotNull DeviceLevel oldLevel, @NotNull DeviceLevel newLevel);
}

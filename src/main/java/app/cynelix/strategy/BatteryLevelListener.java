/*
 * Callback that is handed both the old and the new BatteryLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface BatteryLevelListener {
	void onChanged(@NotNull BatteryLevel oldLevel, @NotNull BatteryLevel newLevel);
}

/*
 * Single-method callback that receives a BatteryFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface DeviceFactorListener {
	void onChanged(@NotNull BatteryFactor factor);
}

/*
 * Builds one DeviceStrategyDisplay with all five flags false and one
 * MoveStackToBackStrategyDisplay on a fresh HandlerHolder, then registers both, in that order,
 * with the shared SituationRegistry.
 */
package app.cynelix.strategy;

import app.threads.HandlerHolder;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {
	@NotNull
	public final DeviceStrategyDisplay settings;
	@NotNull
	public final MoveStackToBackStrategyDisplay config;

	public ConfigHolder() {
		this.settings = new DeviceStrategyDisplay(false, false, false, false, false);
		this.config = new MoveStackToBackStrategyDisplay(new HandlerHolder());
		SituationRegistry.INSTANCE.addSituationListener(this.settings);
		SituationRegistry.INSTANCE.addSituationListener(this.config);
	}
}

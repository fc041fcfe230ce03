/*
 * Builds one PitayaNetworkStrategyDisplay with false and registers it with the shared
 * SituationRegistry as a listener.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class SettingsHolder {
	@NotNull
	public final PitayaNetworkStrategyDisplay state;

	public SettingsHolder() {
		super();
		this.state = new PitayaNetworkStrategyDisplay(false);
		SituationRegistry.INSTANCE.addSituationListener(this.state);
	}
}

/*
 * Builds one LowDeviceStrategy with false and registers it with the shared SituationRegistry.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class StateHolder {
	@NotNull
	public final LowDeviceStrategy state;

	public StateHolder() {
		super();
		this.state = new LowDeviceStrategy(false);
		SituationRegistry.INSTANCE.addSituationListener(this.state);
	}
}

/*
 * Creates a default PreloadSwitchStrategy and registers it with the shared SituationRegistry as a
 * situation listener.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class ThresholdHolder {
	@NotNull
	public final PreloadSwitchStrategy thresholds;

	public ThresholdHolder() {
		super();
		this.thresholds = new PreloadSwitchStrategy();
		SituationRegistry.INSTANCE.addSituationListener(this.thresholds);
	}
}

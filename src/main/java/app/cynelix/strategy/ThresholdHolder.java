package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class ThresholdHolder {
	@NotNull
	public final PreloadSwitchStrategy thresholds;

	public ThresholdHolder() {
		super();
		this.thresholds = new PreloadSwitchStrategy(false, false, false, false, false, false, false, false, false, 511);
		// Every new holder registers its own strategy instance with the shared registry.
		SituationRegistry.INSTANCE.addSituationListener(this.thresholds);
	}
}

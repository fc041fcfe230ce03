/*
 * Builds three default strategies from placeholder factors and registers them with the shared
 * SituationRegistry: device first, then network, then the statistics strategy.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class DefaultsHolder {
	@NotNull
	public final DeviceFactorStrategyDisplay deviceSettings;
	@NotNull
	public final NetworkStrategyDisplay playerSettings;
	@NotNull
	public final CynelixFactorStrategy statsSettings;

	public DefaultsHolder() {
		// Mask 1023 sets all ten bits, so every score becomes 0.0 whatever is passed.
		this.deviceSettings = new DeviceFactorStrategyDisplay(new DeviceFactor(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1023));
		this.playerSettings = new NetworkStrategyDisplay(new NetworkRttFactor(0, (Integer)null, (Integer)null, (Integer)null));
		// InnerStorageFactor with mask 2 keeps percent -1.0 but replaces the 0L free size with
		// Long.MAX_VALUE.
		this.statsSettings = new CynelixFactorStrategy(new RuntimeCpuFactor(-1.0F), new InnerStorageFactor(-1.0F, 0L, 2), new ExternalStorageFactor(-1.0F, 0L, 2), new BatteryFactor(-1.0F, false, 2), new MemoryFactor(-1.0F), new FpsFactor(-1), new FeedShortVideoPlayFactor(-1), new FeedLittleVideoPlayFactor(-1), new FeedHotSearchClickedFactor(-1));
		SituationRegistry.INSTANCE.addSituationListener(this.deviceSettings);
		SituationRegistry.INSTANCE.addSituationListener(this.playerSettings);
		SituationRegistry.INSTANCE.addSituationListener(this.statsSettings);
	}
}

/*
 * Creates nine device, network and feed strategies, several with explicit starting values. Each
 * one is registered with CynelixRegistry exactly once, in field order, during construction.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class MainFactorGroup {
    @NotNull
    public final DeviceSituationStrategy2 deviceSituationStrategy = new DeviceSituationStrategy2(false);

    @NotNull
    public final LowDeviceDisplay lowDeviceDisplay = new LowDeviceDisplay(false);

    @NotNull
    public final NoopDeviceStrategy noopDeviceStrategy = new NoopDeviceStrategy(false);

    /**
     * The starting values are false, Long.MAX_VALUE, Integer.MAX_VALUE, 5 and false. They are
     * passed by position, so their meaning follows the order of the StrategySettingsDisplay
     * constructor's parameters.
     */
    @NotNull
    public final StrategySettingsDisplay strategySettingsDisplay = new StrategySettingsDisplay(false, Long.MAX_VALUE, Integer.MAX_VALUE, 5, false);

    @NotNull
    public final NetworkRecoverStrategy networkRecoverStrategy = new NetworkRecoverStrategy(false);

    /**
     * The integer starts at -1, not 0.
     */
    @NotNull
    public final IntConfigStrategy intConfigStrategy = new IntConfigStrategy(-1);

    @NotNull
    public final SubwayStrategy subwayStrategy = new SubwayStrategy();

    @NotNull
    public final OfflinePoolStrategy offlinePoolStrategy = new OfflinePoolStrategy();

    @NotNull
    public final FeedParserStrategy feedParserStrategy = new FeedParserStrategy();

    /**
     * Field initializers have already run, so none of the nine references registered here is null.
     */
    public MainFactorGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.deviceSituationStrategy);
        CynelixRegistry.registerStrategy(this.lowDeviceDisplay);
        CynelixRegistry.registerStrategy(this.noopDeviceStrategy);
        CynelixRegistry.registerStrategy(this.strategySettingsDisplay);
        CynelixRegistry.registerStrategy(this.networkRecoverStrategy);
        CynelixRegistry.registerStrategy(this.intConfigStrategy);
        CynelixRegistry.registerStrategy(this.subwayStrategy);
        CynelixRegistry.registerStrategy(this.offlinePoolStrategy);
        CynelixRegistry.registerStrategy(this.feedParserStrategy);
    }
}

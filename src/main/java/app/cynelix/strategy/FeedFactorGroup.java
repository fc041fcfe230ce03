/*
 * Creates three feed strategies with starting values and registers each with CynelixRegistry, in
 * field order, while the group is being constructed.
 */
package app.cynelix.strategy;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class FeedFactorGroup {
    @NotNull
    public final NetworkDeviceStrategyDisplay networkDeviceStrategyDisplay = new NetworkDeviceStrategyDisplay(new Pair<>(0, java.util.Collections.emptyList()));

    @NotNull
    public final TiktokDetailOptStrategyDisplay tiktokDetailOptStrategyDisplay = new TiktokDetailOptStrategyDisplay(false, false, false, false);

    @NotNull
    public final FeedLittleVideoPreloadStrategy feedLittleVideoPreloadStrategy = new FeedLittleVideoPreloadStrategy();

    public FeedFactorGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.networkDeviceStrategyDisplay);
        CynelixRegistry.registerStrategy(this.tiktokDetailOptStrategyDisplay);
        CynelixRegistry.registerStrategy(this.feedLittleVideoPreloadStrategy);
    }
}

/*
 * Creates an ImmersePlayEarlyStrategy starting as false and a FeedShortVideoPreloadStrategy, then
 * registers both with CynelixRegistry, in that order, during construction.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class VideoStrategyGroup {
    @NotNull
    public final ImmersePlayEarlyStrategy immersePlayEarlyStrategy = new ImmersePlayEarlyStrategy(false);

    @NotNull
    public final FeedShortVideoPreloadStrategy feedShortVideoPreloadStrategy = new FeedShortVideoPreloadStrategy();

    public VideoStrategyGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.immersePlayEarlyStrategy);
        CynelixRegistry.registerStrategy(this.feedShortVideoPreloadStrategy);
    }
}
